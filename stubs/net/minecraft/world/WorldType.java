// Stand-in for Minecraft 1.14's WorldType, the world generator's type.
package net.minecraft.world;

public enum WorldType {
    DEFAULT
}
