// Stand-in for Forge 1.14's FMLServerStartingEvent: the server and its command dispatcher.
package net.minecraftforge.fml.event.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class FMLServerStartingEvent extends Event {
    private final MinecraftServer server;
    private final CommandDispatcher<CommandSource> dispatcher;

    public FMLServerStartingEvent(MinecraftServer server, CommandDispatcher<CommandSource> dispatcher) {
        this.server = server;
        this.dispatcher = dispatcher;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public CommandDispatcher<CommandSource> getCommandDispatcher() {
        return dispatcher;
    }
}
