/*
 * Registers the in-game "entity" command on the Brigadier dispatcher with two subcommands. "count"
 * reports how many entities are in the world chosen by the sender's field_71093_bK. "purge" is
 * only reachable when the source passes func_197034_c(3), and it removes from that same world
 * every entity that is neither a player nor custom-named. Both subcommands reply to the sender and
 * return their count as the command result.
 */
package com.syrerel.tsu.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;

public class CommandEntity {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("entity")
                .then(Commands.func_197057_a("count")
                        .executes(context -> {
                            // getEntities() yields a stream, so count() walks all of it; the long
                            // is narrowed to int for Brigadier's result.
                            long size = context.getSource().func_197028_i().func_71218_a(context.getSource().func_197035_h().field_71093_bK).getEntities().count();
                            context.getSource().func_197035_h().func_145747_a(new StringTextComponent("There's " + size + " entities loaded on the server right now."));
                            return (int)size;
                        })
                )
                .then(Commands.func_197057_a("purge")
                        .requires(context -> context.func_197034_c(3))
                        .executes(context -> purge(context.getSource()))
                )
        );
    }

    /**
     * Returns the number of entities removed, which is 0 when every entity is kept.
     */
    private static int purge(CommandSource source) throws CommandSyntaxException {
        int i = 0;
        Stream<Entity> entities = source.func_197028_i().func_71218_a(source.func_197035_h().field_71093_bK).getEntities();
        // Collected into a list first so that no entity is removed while the stream is still being
        // read.
        List<Entity> entityList = entities.collect(Collectors.toList());
        for(Entity e: entityList) {
            // Players and entities with a custom name are kept
            if (e instanceof PlayerEntity || e.func_145818_k_()) {
                continue;
            }
            e.func_70106_y();
            i++;
        }

        source.func_197035_h().func_145747_a(new StringTextComponent("Deleted " + i + " entities from the world."));
        return i;
    }
}
