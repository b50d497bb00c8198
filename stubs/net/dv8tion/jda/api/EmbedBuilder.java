// Stand-in for JDA 4 (not served; Discord can't be reached here).
package net.dv8tion.jda.api;

import java.awt.Color;
import java.time.temporal.TemporalAccessor;

import net.dv8tion.jda.api.entities.MessageEmbed;

public class EmbedBuilder {
    private String author;
    private String title;
    private String description;
    private Color color;

    public EmbedBuilder setAuthor(String name) {
        author = name;
        return this;
    }

    /**
     * Drops url and iconUrl, which JDA keeps.
     */
    public EmbedBuilder setAuthor(String name, String url, String iconUrl) {
        return setAuthor(name);
    }

    public EmbedBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public EmbedBuilder setDescription(CharSequence description) {
        this.description = description.toString();
        return this;
    }

    public EmbedBuilder setColor(Color color) {
        this.color = color;
        return this;
    }

    /**
     * Drops the timestamp, which JDA shows on the embed.
     */
    public EmbedBuilder setTimestamp(TemporalAccessor timestamp) {
        return this;
    }

    public MessageEmbed build() {
        return new MessageEmbed(author, title, description, color);
    }
}
