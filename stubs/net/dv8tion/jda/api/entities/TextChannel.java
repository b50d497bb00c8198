// Stand-in for JDA 4 (not served; Discord can't be reached here): what the bot sends is printed.
package net.dv8tion.jda.api.entities;

import net.dv8tion.jda.api.requests.RestAction;

public class TextChannel {
    private final long id;

    public TextChannel(long id) {
        this.id = id;
    }

    public long getIdLong() {
        return id;
    }

    public RestAction sendMessage(MessageEmbed embed) {
        return sendMessage(embed.toString());
    }

    public RestAction sendMessage(CharSequence text) {
        return new RestAction(() -> System.out.println("[Discord #" + id + "] " + text));
    }
}
