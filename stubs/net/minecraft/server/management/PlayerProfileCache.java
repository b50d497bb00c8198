// Stand-in for Minecraft 1.14's PlayerProfileCache: the profiles of the players who have joined, by name in any case.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

public class PlayerProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();

    /** addEntry */
    public void func_152649_a(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(), profile);
    }

    /** getGameProfileForUsername */
    public GameProfile func_152655_a(String name) {
        return byName.get(name.toLowerCase());
    }
}
