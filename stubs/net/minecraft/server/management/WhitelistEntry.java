// Stand-in for Minecraft 1.14's WhitelistEntry.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

public class WhitelistEntry {
    private final GameProfile profile;

    public WhitelistEntry(GameProfile profile) {
        this.profile = profile;
    }

    /** getValue */
    public GameProfile func_152640_f() {
        return profile;
    }
}
