// Stand-in for JDA 4 (not served; Discord can't be reached here): a message in a text channel; its deletion is printed.
package net.dv8tion.jda.api.entities;

import java.util.List;

import net.dv8tion.jda.api.requests.RestAction;

public class Message {
    private final TextChannel channel;
    private final Member member;
    private final String content;
    private final List<Attachment> attachments;

    public Message(TextChannel channel, Member member, String content, List<Attachment> attachments) {
        this.channel = channel;
        this.member = member;
        this.content = content;
        this.attachments = attachments;
    }

    public TextChannel getTextChannel() {
        return channel;
    }

    public Member getMember() {
        return member;
    }

    public String getContentRaw() {
        return content;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Prints a deletion line instead of asking Discord to delete the message, as JDA's delete
     * would.
     */
    public RestAction delete() {
        return new RestAction(() -> System.out.println("[Discord #" + channel.getIdLong() + "] deleted message: " + content));
    }

    public static class Attachment {
        private final String url;

        public Attachment(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
