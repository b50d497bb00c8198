// Stand-in for JDA 4 (not served; Discord can't be reached here): hands each event to the method for its type.
package net.dv8tion.jda.api.hooks;

import net.dv8tion.jda.api.events.ReadyEvent;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.events.user.update.GenericUserPresenceEvent;

public abstract class ListenerAdapter {
    public void onReady(ReadyEvent event) {
    }

    public void onMessageReceived(MessageReceivedEvent event) {
    }

    public void onGenericUserPresence(GenericUserPresenceEvent event) {
    }

    public void onEvent(Object event) {
        if (event instanceof MessageReceivedEvent) {
            onMessageReceived((MessageReceivedEvent) event);
        }
        else if (event instanceof GenericUserPresenceEvent) {
            onGenericUserPresence((GenericUserPresenceEvent) event);
        }
    }
}
