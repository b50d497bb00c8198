// Stand-in for Forge 1.14's FMLServerStoppingEvent.
package net.minecraftforge.fml.event.server;

import net.minecraftforge.eventbus.api.Event;

public class FMLServerStoppingEvent extends Event {
}
