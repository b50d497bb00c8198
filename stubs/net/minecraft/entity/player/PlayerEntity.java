// Stand-in for Minecraft 1.14's PlayerEntity.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class PlayerEntity extends Entity {
    /**
     * Takes a bare name, unlike Minecraft's PlayerEntity, which takes a GameProfile.
     */
    public PlayerEntity(World world, String name) {
        super(world, name);
    }
}
