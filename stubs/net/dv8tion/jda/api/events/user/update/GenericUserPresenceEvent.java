// Stand-in for JDA 4 (not served; Discord can't be reached here): a member's presence changed.
package net.dv8tion.jda.api.events.user.update;

import net.dv8tion.jda.api.entities.Member;

public class GenericUserPresenceEvent {
    private final Member member;

    public GenericUserPresenceEvent(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }
}
