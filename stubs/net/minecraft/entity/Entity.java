// Stand-in for Minecraft 1.14's Entity: a named thing in a world, with an optional custom name and team.
package net.minecraft.entity;

import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public class Entity {
    /** world */
    public World field_70170_p;
    /** dimension */
    public DimensionType field_71093_bK = DimensionType.field_223227_a_;
    private final String typeName;
    public String customName;
    public Team team;

    public Entity(World world, String typeName) {
        this.field_70170_p = world;
        this.typeName = typeName;
    }

    /** hasCustomName */
    public boolean func_145818_k_() {
        return customName != null;
    }

    /** getName */
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(func_145818_k_() ? customName : typeName);
    }

    /** getTeam */
    public Team func_96124_cp() {
        return team;
    }

    /** getServer */
    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    /** remove: the entity leaves its world. */
    public void func_70106_y() {
        field_70170_p.entities.remove(this);
    }
}
