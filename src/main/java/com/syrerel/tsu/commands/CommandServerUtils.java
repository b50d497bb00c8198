/*
 * Registers the in-game "serverutils" command, which replies to the sender with the name and
 * version that ServerUtils reports.
 */
package com.syrerel.tsu.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.syrerel.tsu.ServerUtils;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.text.StringTextComponent;

public class CommandServerUtils {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("serverutils")
        .executes(context -> {
            context.getSource().func_197035_h().func_145747_a(new StringTextComponent(ServerUtils.getNAME() + " version " + ServerUtils.getVERSION()));
            // Fixed success result of 1, whatever the reply says.
            return 1;
        }));
    }
}
