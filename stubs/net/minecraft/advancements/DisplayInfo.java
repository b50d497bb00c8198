// Stand-in for Minecraft 1.14's DisplayInfo: an advancement's title, description and frame.
package net.minecraft.advancements;

import net.minecraft.util.text.ITextComponent;

/**
 * Keeps only title, description and frame; Minecraft's DisplayInfo also holds an icon, a
 * background and the toast and chat flags.
 */
public class DisplayInfo {
    private final ITextComponent title;
    private final ITextComponent description;
    private final FrameType frame;

    public DisplayInfo(ITextComponent title, ITextComponent description, FrameType frame) {
        this.title = title;
        this.description = description;
        this.frame = frame;
    }

    /** getTitle */
    public ITextComponent func_192297_a() {
        return title;
    }

    /** getDescription */
    public ITextComponent func_193222_b() {
        return description;
    }

    /** getFrame */
    public FrameType func_192291_d() {
        return frame;
    }
}
