// Stand-in for Forge 1.14's ModConfig: a config spec with its file name, and the events about it.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.Event;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * Drops the type, which Forge keeps and returns from getType.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public enum Type {
        /**
         * Forge also has CLIENT and SERVER.
         */
        COMMON
    }

    public static class ModConfigEvent extends Event {
        private final ModConfig config;

        ModConfigEvent(ModConfig config) {
            this.config = config;
        }

        public ModConfig getConfig() {
            return config;
        }
    }

    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) {
            super(config);
        }
    }
}
