/*
 * Answers the Discord "info" command with an embed that gives the level name and generator type.
 * Both are read from the WorldInfo of the world the server returns for
 * DimensionType.field_223227_a_.
 */
package com.syrerel.tsu.Programs.discord.commands;

import com.syrerel.tsu.Programs.discord.interfaces.ICommand;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.WorldInfo;

public class CommandInfo implements ICommand {
    @Override
    public String name() {
        return "info";
    }

    @Override
    public boolean execute(TextChannel channel, Member member, Message message, MinecraftServer server) {
        World world = server.func_71218_a(DimensionType.field_223227_a_);
        WorldInfo info = world.func_72912_H();

        String levelName = info.func_76065_j();
        String generatorType = info.func_176130_y().name();

        EmbedBuilder embedBuilder = new EmbedBuilder();
        embedBuilder.setTitle("Server Info");
        embedBuilder.setDescription("Level name: " + levelName + "\nGenerator type: " + generatorType);
        // queue() sends asynchronously, so execute neither waits for delivery nor sees a failed
        // send.
        channel.sendMessage(embedBuilder.build()).queue();

        // Reports the command as handled whatever happens to the send.
        return true;
    }

}
