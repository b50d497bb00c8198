/*
 * Registers the in-game "ping" command. It tells the sender the value of their field_71138_i
 * followed by "ms" and returns that same value as the command result.
 */
package com.syrerel.tsu.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;

public class CommandPing {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("ping")
        .executes(context -> {
            context.getSource().func_197035_h().func_145747_a(new StringTextComponent("Pong! Your ping is: " + context.getSource().func_197035_h().field_71138_i + "ms"));
            return context.getSource().func_197035_h().field_71138_i;
        }));
    }
}
