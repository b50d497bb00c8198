// Stand-in for JDA 4 (not served; Discord can't be reached here): an embed, shown as one line of text.
package net.dv8tion.jda.api.entities;

import java.awt.Color;

/**
 * Keeps only author, title, description and colour; JDA's embed also carries fields such as a
 * footer, image and timestamp.
 */
public class MessageEmbed {
    private final String author;
    private final String title;
    private final String description;
    private final Color color;

    public MessageEmbed(String author, String title, String description, Color color) {
        this.author = author;
        this.title = title;
        this.description = description;
        this.color = color;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("embed");
        if (author != null) {
            text.append(" [").append(author).append(']');
        }
        if (title != null) {
            text.append(" **").append(title).append("**");
        }
        if (description != null) {
            text.append(' ').append(description);
        }
        if (color != null) {
            text.append(String.format(" (colour #%06x)", color.getRGB() & 0xffffff));
        }
        return text.toString();
    }
}
