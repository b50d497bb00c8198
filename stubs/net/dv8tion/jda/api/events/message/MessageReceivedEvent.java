// Stand-in for JDA 4 (not served; Discord can't be reached here): a message was posted.
package net.dv8tion.jda.api.events.message;

import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;

public class MessageReceivedEvent {
    private final Message message;

    public MessageReceivedEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public Member getMember() {
        return message.getMember();
    }

    /**
     * Taken through the member in this stub; JDA reads it from the message itself.
     */
    public User getAuthor() {
        return message.getMember().getUser();
    }

    public TextChannel getTextChannel() {
        return message.getTextChannel();
    }
}
