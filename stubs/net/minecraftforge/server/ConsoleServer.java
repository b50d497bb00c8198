// Plays the Forge 1.14 dedicated server's part, and no more, so that the mod can be started and used from a console:
// it loads the mod as Forge does, then turns each console line into something that happens on the server or on
// Discord. Not part of the mod's jar.
package net.minecraftforge.server;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.syrerel.tsu.ServerUtils;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.UUID;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.events.message.MessageReceivedEvent;
import net.dv8tion.jda.api.events.user.update.GenericUserPresenceEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldType;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.event.server.FMLServerStoppingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class ConsoleServer {
    private static final String HELP = String.join("\n", "Console lines:",
            "  join <player> [<ping> [<team colour>]]   leave <player>   op <player>",
            "  chat <player> <message>                  run <player> <command, e.g. entity purge>",
            "  summon <type> [<custom name>]            die <player> <how, e.g. fell from a high place>",
            "  advancement <player> [<task|goal|challenge> <title> | <description>]",
            "  discord|discordbot <channel id> <name> <#role colour> <message> [| <attachment url>]",
            "  presence [<game the bot now plays>]      whitelist   stop");

    private final ServerUtils mod;
    private final MinecraftServer server = new MinecraftServer(new WorldInfo("world", WorldType.DEFAULT));
    private final ServerWorld overworld = server.func_71218_a(DimensionType.field_223227_a_);
    private final PlayerList players = server.func_184103_al();
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    /** Starts the server in the game folder, whose config/ holds the mod's config file. */
    public ConsoleServer(Path gameDir) throws IOException {
        Configurator.setRootLevel(Level.INFO);
        mod = new ServerUtils();
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ModConfig config : ModLoadingContext.get().configs) {
            Path file = gameDir.resolve("config").resolve(config.getFileName());
            Files.createDirectories(file.getParent());
            config.getSpec().setConfig(CommentedFileConfig.builder(file).preserveInsertionOrder().build());
            modBus.post(new ModConfig.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server, dispatcher));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartedEvent());
        System.out.println("Done! For help, type \"help\"");
    }

    public static void main(String[] args) throws IOException {
        ConsoleServer server = new ConsoleServer(Paths.get(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.accept(line == null ? "stop" : line));
    }

    /** Handles one console line; false once the server has stopped. */
    public boolean accept(String line) {
        String[] verb = line.trim().split(" +", 2);
        String rest = verb.length > 1 ? verb[1] : "";
        try {
            switch (verb[0]) {
                case "join": join(split(rest, " ", 3, 1)); break;
                case "leave": leave(player(rest)); break;
                // Sets the level on the player alone; the real op command also writes the player
                // to the server's ops list.
                case "op": player(rest).permissionLevel = 4; break;
                case "chat": chat(split(rest, " ", 2, 2)); break;
                case "run": run(split(rest, " ", 2, 2)); break;
                case "summon": summon(split(rest, " ", 2, 1)); break;
                case "die": die(split(rest, " ", 2, 2)); break;
                case "advancement": advancement(split(rest, " ", 3, 1)); break;
                case "discord": discord(split(rest, " ", 4, 4), false); break;
                case "discordbot": discord(split(rest, " ", 4, 4), true); break;
                case "presence": presence(rest); break;
                case "whitelist": System.out.println("Whitelisted players: " + String.join(", ", players.func_152599_k().func_152685_a())); break;
                // Posts only the stopping event; a Forge server then also posts
                // FMLServerStoppedEvent.
                case "stop": MinecraftForge.EVENT_BUS.post(new FMLServerStoppingEvent()); return false;
                case "": break;
                default: System.out.println(HELP);
            }
        }
        catch (IllegalArgumentException e) {
            System.out.println("Bad line: " + e.getMessage() + " (type \"help\")");
        }
        return true;
    }

    private void join(String[] words) {
        String name = words[0];
        ServerPlayerEntity player = new ServerPlayerEntity(overworld, name, words.length > 1 ? Integer.parseInt(words[1]) : 0);
        if (words.length > 2) {
            TextFormatting colour = TextFormatting.func_96300_b(words[2]);
            if (colour == null) {
                throw new IllegalArgumentException("no team colour named '" + words[2] + "'");
            }
            player.team = new Team(colour);
        }
        server.func_152358_ax().func_152649_a(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        overworld.entities.add(player);
        players.func_181057_v().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(ServerPlayerEntity player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.func_70106_y();
        players.func_181057_v().remove(player);
    }

    private void chat(String[] words) {
        // Only posts the event; a real server also broadcasts the line to the players unless a
        // listener cancels it.
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player(words[0]), words[1]));
    }

    private void run(String[] words) {
        ServerPlayerEntity player = player(words[0]);
        try {
            dispatcher.execute(words[1], new CommandSource(player));
        }
        catch (CommandSyntaxException e) {
            player.func_145747_a(new StringTextComponent(TextFormatting.RED + e.getMessage()));
        }
    }

    private void summon(String[] words) {
        Entity entity = new Entity(overworld, words[0]);
        entity.customName = words.length > 1 ? words[1] : null;
        overworld.entities.add(entity);
        System.out.println("Summoned new " + entity.func_200200_C_().func_150254_d());
    }

    private void die(String[] words) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player(words[0]), new DamageSource(words[1])));
    }

    private void advancement(String[] words) {
        DisplayInfo display = null;
        if (words.length > 1) {
            String[] text = split(words.length > 2 ? words[2] : "", "\\s*\\|\\s*", 2, 2);
            display = new DisplayInfo(new StringTextComponent(text[0]), new StringTextComponent(text[1]), FrameType.valueOf(words[1].toUpperCase()));
        }
        MinecraftForge.EVENT_BUS.post(new AdvancementEvent(player(words[0]), new Advancement(display)));
    }

    private void discord(String[] words, boolean bot) {
        JDA jda = jda();
        String[] text = words[3].split("\\s*\\|\\s*", 2);
        Member member = new Member(new User(words[1], bot), Color.decode(words[2]), Collections.emptyList());
        deliver(jda, new MessageReceivedEvent(new Message(jda.getTextChannelById(Long.parseLong(words[0])), member, text[0],
                text.length > 1 ? Collections.singletonList(new Message.Attachment(text[1])) : Collections.emptyList())));
    }

    private void presence(String game) {
        JDA jda = jda();
        deliver(jda, new GenericUserPresenceEvent(new Member(jda.getSelfUser(), null,
                game.isEmpty() ? Collections.emptyList() : Collections.singletonList(Activity.playing(game)))));
    }

    private JDA jda() {
        JDA jda = mod.getDiscordIntegration().getJda();
        if (jda == null) {
            throw new IllegalArgumentException("the Discord bridge is not active");
        }
        return jda;
    }

    private static void deliver(JDA jda, Object event) {
        for (Object listener : jda.getRegisteredListeners()) {
            ((ListenerAdapter) listener).onEvent(event);
        }
    }

    private ServerPlayerEntity player(String name) {
        ServerPlayerEntity player = players.func_152612_a(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named '" + name + "' is online");
        }
        return player;
    }

    /** At most limit parts of the text, and at least needed ones. */
    private static String[] split(String text, String separator, int limit, int needed) {
        String[] parts = text.split(separator, limit);
        if (parts.length < needed || parts[0].isEmpty()) {
            throw new IllegalArgumentException("expected " + needed + " parts in '" + text + "'");
        }
        return parts;
    }
}
