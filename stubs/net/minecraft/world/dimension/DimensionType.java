// Stand-in for Minecraft 1.14's DimensionType: only the overworld.
package net.minecraft.world.dimension;

public class DimensionType {
    /** OVERWORLD */
    public static final DimensionType field_223227_a_ = new DimensionType();
}
