// Stand-in for Minecraft 1.14's WorldInfo: the level name and the generator type.
package net.minecraft.world.storage;

import net.minecraft.world.WorldType;

public class WorldInfo {
    private final String levelName;
    private final WorldType generator;

    public WorldInfo(String levelName, WorldType generator) {
        this.levelName = levelName;
        this.generator = generator;
    }

    /** getWorldName */
    public String func_76065_j() {
        return levelName;
    }

    /** getGenerator */
    public WorldType func_176130_y() {
        return generator;
    }
}
