// Stand-in for Forge 1.14's ServerChatEvent: a player's chat line.
package net.minecraftforge.event;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class ServerChatEvent extends Event {
    private final ServerPlayerEntity player;
    private final String message;

    public ServerChatEvent(ServerPlayerEntity player, String message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayerEntity getPlayer() {
        return player;
    }

    /**
     * Read from the name component in this stub; Forge gives the game profile's name.
     */
    public String getUsername() {
        return player.func_200200_C_().func_150254_d();
    }

    public String getMessage() {
        return message;
    }
}
