// Stand-in for Minecraft 1.14's ServerWorld.
package net.minecraft.world.server;

import java.util.stream.Stream;

import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;

public class ServerWorld extends World {
    public ServerWorld(MinecraftServer server, WorldInfo info) {
        super(server, info);
    }

    public Stream<Entity> getEntities() {
        return entities.stream();
    }
}
