// Stand-in for Forge 1.14's LivingDeathEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.eventbus.api.Event;

public class LivingDeathEvent extends Event {
    private final Entity entity;
    private final DamageSource source;

    /**
     * Takes any Entity; Forge's event takes a LivingEntity.
     */
    public LivingDeathEvent(Entity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public Entity getEntity() {
        return entity;
    }

    public DamageSource getSource() {
        return source;
    }
}
