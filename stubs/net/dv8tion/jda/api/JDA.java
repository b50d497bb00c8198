// Stand-in for JDA 4 (not served; Discord can't be reached here): a connected bot that sees one guild and one
// text channel for each id, and prints its shutdown.
package net.dv8tion.jda.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.managers.Presence;

public class JDA {
    private final List<Object> listeners;
    private final Presence presence = new Presence();
    private final User selfUser = new User("Server Utils", true);
    private final Map<Long, Guild> guilds = new HashMap<>();
    private final Map<Long, TextChannel> textChannels = new HashMap<>();
    private Status status = Status.CONNECTED;

    JDA(List<Object> listeners) {
        this.listeners = listeners;
    }

    public Status getStatus() {
        return status;
    }

    public Presence getPresence() {
        return presence;
    }

    public User getSelfUser() {
        return selfUser;
    }

    public List<Object> getRegisteredListeners() {
        return listeners;
    }

    /**
     * Makes a guild for any id, where JDA gives null for one not in its cache.
     */
    public Guild getGuildById(long id) {
        return guilds.computeIfAbsent(id, key -> new Guild());
    }

    /**
     * Channels likewise never come back null in this stub, unlike JDA.
     */
    public TextChannel getTextChannelById(long id) {
        return textChannels.computeIfAbsent(id, TextChannel::new);
    }

    public void shutdown() {
        status = Status.SHUTDOWN;
        System.out.println("[Discord] JDA shut down.");
    }

    public enum Status {
        CONNECTED, SHUTTING_DOWN, SHUTDOWN
    }
}
