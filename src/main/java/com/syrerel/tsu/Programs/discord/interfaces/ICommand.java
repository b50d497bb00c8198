/*
 * Contract for Discord commands: CommandHandler registers and looks up each command by name(), and
 * execute returns whether the message was handled.
 */
package com.syrerel.tsu.Programs.discord.interfaces;

import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.minecraft.server.MinecraftServer;

public interface ICommand {
    String name();
    boolean execute(TextChannel channel, Member member, Message message, MinecraftServer server);
}
