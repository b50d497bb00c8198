// Stand-in for Minecraft 1.14's FrameType: an advancement's frame and its colour.
package net.minecraft.advancements;

import net.minecraft.util.text.TextFormatting;

public enum FrameType {
    TASK(TextFormatting.GREEN), CHALLENGE(TextFormatting.DARK_PURPLE), GOAL(TextFormatting.GREEN);

    private final TextFormatting format;

    FrameType(TextFormatting format) {
        this.format = format;
    }

    /** getFormat */
    public TextFormatting func_193229_c() {
        return format;
    }
}
