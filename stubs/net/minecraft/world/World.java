// Stand-in for Minecraft 1.14's World: its server, its WorldInfo and the entities in it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.WorldInfo;

public class World {
    /** isRemote: false, this is the server's world */
    public final boolean field_72995_K = false;
    public final List<Entity> entities = new ArrayList<>();
    private final MinecraftServer server;
    private final WorldInfo info;

    public World(MinecraftServer server, WorldInfo info) {
        this.server = server;
        this.info = info;
    }

    /** getServer */
    public MinecraftServer func_73046_m() {
        return server;
    }

    /** getWorldInfo */
    public WorldInfo func_72912_H() {
        return info;
    }
}
