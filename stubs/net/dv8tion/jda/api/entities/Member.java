// Stand-in for JDA 4 (not served; Discord can't be reached here): a user in the guild, with a role colour.
package net.dv8tion.jda.api.entities;

import java.awt.Color;
import java.util.List;

public class Member {
    private final User user;
    private final Color color;
    private final List<Activity> activities;

    public Member(User user, Color color, List<Activity> activities) {
        this.user = user;
        this.color = color;
        this.activities = activities;
    }

    public User getUser() {
        return user;
    }

    public Color getColor() {
        return color;
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
