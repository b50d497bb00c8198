// Stand-in for Minecraft 1.14's ServerPlayerEntity: a connected player with a ping and an op level;
// what the server sends to the player is printed.
package net.minecraft.entity.player;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
    /** ping */
    public int field_71138_i;
    public int permissionLevel;

    public ServerPlayerEntity(World world, String name, int ping) {
        super(world, name);
        this.field_71138_i = ping;
    }

    /** sendMessage */
    public void func_145747_a(ITextComponent component) {
        System.out.println("[to " + func_200200_C_().func_150254_d() + "] " + component.func_150254_d());
    }
}
