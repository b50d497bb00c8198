// Stand-in for Minecraft 1.14's DamageSource: it holds what follows the victim's name in its death message.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class DamageSource {
    private final String deathMessage;

    public DamageSource(String deathMessage) {
        this.deathMessage = deathMessage;
    }

    /** getDeathMessage */
    public ITextComponent func_151519_b(Entity victim) {
        return new StringTextComponent(victim.func_200200_C_().func_150254_d() + " " + deathMessage);
    }
}
