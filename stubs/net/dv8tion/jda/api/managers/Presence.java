// Stand-in for JDA 4 (not served; Discord can't be reached here): the bot's presence; each change is printed.
package net.dv8tion.jda.api.managers;

import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;

public class Presence {
    private Activity activity;

    public void setPresence(OnlineStatus status, Activity activity) {
        this.activity = activity;
        System.out.println("[Discord presence] " + status + ", playing " + activity.getName());
    }

    public Activity getActivity() {
        return activity;
    }
}
