// Stand-in for Minecraft 1.14's ITextComponent.
package net.minecraft.util.text;

public interface ITextComponent {
    /** getFormattedText */
    String func_150254_d();
}
