// Stand-in for Forge 1.14's ForgeConfigSpec: values defined with a path, default and comment, read from a TOML file
// through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Reads the file; a value that it lacks, or holds with another type than the default's, takes the default.
     * The file is written back with the comments. */
    public void setConfig(CommentedFileConfig config) {
        // Loads the file itself, where in Forge the caller loads it before setConfig.
        config.load();
        sectionComments.forEach(config::setComment);
        for (ConfigValue<?> value : values) {
            if (!value.defaultValue.getClass().isInstance(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
            }
            config.setComment(value.path, value.comment);
        }
        // Saves every time; Forge saves only after correcting a value.
        config.save();
        this.config = config;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new HashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Ignores the key, which Forge keeps with the next value's spec.
         */
        public Builder translation(String translationKey) {
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            sectionComments.put(new ArrayList<>(path), comment);
            comment = null;
            return this;
        }

        /**
         * Popping an empty path throws IndexOutOfBoundsException; Forge checks first and throws
         * IllegalArgumentException.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, new ConfigValue<>(defaultValue));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, sectionComments);
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        List<String> path;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T get() {
            return spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) {
            super(defaultValue);
        }
    }
}
