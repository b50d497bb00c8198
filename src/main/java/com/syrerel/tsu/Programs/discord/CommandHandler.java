/*
 * Routes Discord chat messages to commands kept in a static map keyed by name. init registers each
 * built-in command under its own name(). runCommand turns a message's raw text into a command name
 * plus an optional argument tail, then passes the channel, member, message and server to the
 * matching ICommand. If init has not run, every lookup misses and runCommand returns false.
 */
package com.syrerel.tsu.Programs.discord;

import com.syrerel.tsu.Programs.discord.commands.CommandInfo;
import com.syrerel.tsu.Programs.discord.interfaces.ICommand;
import com.syrerel.tsu.ServerUtils;

import java.util.HashMap;
import java.util.Map;

import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.minecraft.server.MinecraftServer;

public class CommandHandler {
    /**
     * Keyed by ICommand.name(); registering a second command with the same name replaces the
     * first.
     */
    private static Map<String, ICommand> commands = new HashMap<String, ICommand>();

    public static void init() {
        ServerUtils.getLogger().info("Registering Discord Commands:");
        ICommand info = new CommandInfo();
        registerCommand(info.name(), info);
    }

    private static void registerCommand(String name, ICommand command) {
        commands.put(name, command);
        ServerUtils.getLogger().info("Registered command: " + name);
    }

    public static boolean runCommand(TextChannel channel, Member member, Message message, MinecraftServer server) {
        // Drops the first character, the command prefix, and splits once on a space, so "!info a
        // b" gives ["info", "a b"].
        String[] commandInput = message.getContentRaw().substring(1).split(" ", 2);
        // A lone "help" argument is refused here, so "!info help" returns false without running
        // the command, while "!info x" still runs it.
        if(commandInput.length >= 1 && !(commandInput.length == 2 && commandInput[1].equals("help")) && commands.containsKey(commandInput[0])) {
            return commands.get(commandInput[0]).execute(channel, member, message, server);
        }

        // Unknown names and the help case both end up here.
        return false;
    }
}
