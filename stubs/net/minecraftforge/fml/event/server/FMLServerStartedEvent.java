// Stand-in for Forge 1.14's FMLServerStartedEvent.
package net.minecraftforge.fml.event.server;

import net.minecraftforge.eventbus.api.Event;

public class FMLServerStartedEvent extends Event {
}
