// Stand-in for JDA 4 (not served; Discord can't be reached here).
package net.dv8tion.jda.api.entities;

public class Guild {
}
