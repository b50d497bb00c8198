// Stand-in for Minecraft 1.14's Advancement: only its display, null for a hidden one.
package net.minecraft.advancements;

public class Advancement {
    private final DisplayInfo display;

    public Advancement(DisplayInfo display) {
        this.display = display;
    }

    /** getDisplay */
    public DisplayInfo func_192068_c() {
        return display;
    }
}
