// Stand-in for Minecraft 1.14's TextFormatting: the chat colours, their codes and friendly names.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), RESET('r');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    /** getValueByName: the formatting with this friendly name in any case, or null. */
    public static TextFormatting func_96300_b(String friendlyName) {
        for (TextFormatting formatting : values()) {
            if (formatting.name().equalsIgnoreCase(friendlyName)) {
                return formatting;
            }
        }
        return null;
    }

    /** getFriendlyName */
    public String func_96297_d() {
        return name().toLowerCase();
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
