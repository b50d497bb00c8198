// Stand-in for Forge's ForgeHooks: a chat line as plain text (links are not made clickable here).
package net.minecraftforge.common;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ForgeHooks {
    public static ITextComponent newChatWithLinks(String string) {
        return new StringTextComponent(string);
    }
}
