// Stand-in for Minecraft 1.14's MinecraftServer: its player list, profile cache and overworld.
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldInfo;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(20);
    private final PlayerProfileCache profileCache = new PlayerProfileCache();
    private final ServerWorld overworld;

    public MinecraftServer(WorldInfo info) {
        overworld = new ServerWorld(this, info);
    }

    /** getPlayerList */
    public PlayerList func_184103_al() {
        return playerList;
    }

    /** getPlayerProfileCache */
    public PlayerProfileCache func_152358_ax() {
        return profileCache;
    }

    /** getCurrentPlayerCount */
    public int func_71233_x() {
        return playerList.func_72394_k();
    }

    /** getWorld: the overworld is the only dimension here */
    public ServerWorld func_71218_a(DimensionType dimension) {
        return overworld;
    }
}
