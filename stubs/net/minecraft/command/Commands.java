// Stand-in for Minecraft 1.14's Commands: the literal builder of the server's commands.
package net.minecraft.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class Commands {
    /** literal */
    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
