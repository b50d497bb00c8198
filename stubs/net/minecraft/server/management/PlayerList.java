// Stand-in for Minecraft 1.14's PlayerList: the players online, the whitelist, and chat broadcasts (printed).
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final WhiteList whiteList = new WhiteList();
    private final int maxPlayers;

    public PlayerList(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    /** getPlayers */
    public List<ServerPlayerEntity> func_181057_v() {
        return players;
    }

    /** getPlayerByUsername */
    public ServerPlayerEntity func_152612_a(String name) {
        return players.stream().filter(p -> p.func_200200_C_().func_150254_d().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** getCurrentPlayerCount */
    public int func_72394_k() {
        return players.size();
    }

    /** getMaxPlayers */
    public int func_72352_l() {
        return maxPlayers;
    }

    /** sendMessage: to every player and the console */
    public void func_148539_a(ITextComponent component) {
        System.out.println("[Chat] " + component.func_150254_d());
    }

    /** getWhitelistedPlayers */
    public WhiteList func_152599_k() {
        return whiteList;
    }
}
