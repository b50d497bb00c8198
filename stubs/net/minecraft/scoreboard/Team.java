// Stand-in for Minecraft 1.14's Team: only its colour.
package net.minecraft.scoreboard;

import net.minecraft.util.text.TextFormatting;

public class Team {
    private final TextFormatting color;

    public Team(TextFormatting color) {
        this.color = color;
    }

    /** getColor */
    public TextFormatting func_178775_l() {
        return color;
    }
}
