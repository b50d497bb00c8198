// Stand-in for Minecraft 1.14's CommandSource: here always a player running a command.
package net.minecraft.command;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;

public class CommandSource {
    private final ServerPlayerEntity player;

    public CommandSource(ServerPlayerEntity player) {
        this.player = player;
    }

    /** getServer */
    public MinecraftServer func_197028_i() {
        return player.func_184102_h();
    }

    /** asPlayer */
    public ServerPlayerEntity func_197035_h() {
        return player;
    }

    /** hasPermissionLevel */
    public boolean func_197034_c(int level) {
        return player.permissionLevel >= level;
    }
}
