// Stand-in for JDA 4 (not served; Discord can't be reached here).
package net.dv8tion.jda.api.entities;

public class User {
    private final String name;
    private final boolean bot;

    public User(String name, boolean bot) {
        this.name = name;
        this.bot = bot;
    }

    public String getName() {
        return name;
    }

    public boolean isBot() {
        return bot;
    }
}
