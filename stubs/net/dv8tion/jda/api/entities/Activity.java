// Stand-in for JDA 4 (not served; Discord can't be reached here).
package net.dv8tion.jda.api.entities;

public class Activity {
    private final String name;

    private Activity(String name) {
        this.name = name;
    }

    public static Activity playing(String name) {
        return new Activity(name);
    }

    public String getName() {
        return name;
    }
}
