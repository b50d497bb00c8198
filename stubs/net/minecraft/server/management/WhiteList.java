// Stand-in for Minecraft 1.14's WhiteList.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

public class WhiteList {
    private final List<WhitelistEntry> entries = new ArrayList<>();

    /** addEntry */
    public void func_152687_a(WhitelistEntry entry) {
        entries.add(entry);
    }

    /** getKeys: the whitelisted names */
    public String[] func_152685_a() {
        return entries.stream().map(e -> e.func_152640_f().getName()).toArray(String[]::new);
    }
}
