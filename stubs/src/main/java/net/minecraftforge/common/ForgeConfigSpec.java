// Stand-in for Forge 47's ForgeConfigSpec: boolean values (section, comment, default) read from a file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final Map<List<String>, String> sectionComments;
    private final List<BooleanValue> values;

    private ForgeConfigSpec(Map<List<String>, String> sectionComments, List<BooleanValue> values) {
        this.sectionComments = sectionComments;
        this.values = values;
    }

    public List<BooleanValue> getValues() { return values; }

    /**
     * Writes in the values config lacks (with their defaults) and every comment; the values read
     * config from then on.
     */
    public void setConfig(CommentedConfig config) {
        for (BooleanValue v : values) {
            // Only a missing value gets its default here, while Forge also resets a value of the
            // wrong type to its default when it corrects a loaded file.
            if (!config.contains(v.path)) config.set(v.path, v.defaultValue);
            config.setComment(v.path, v.comment);
            v.config = config;
        }
        sectionComments.forEach(config::setComment);
    }

    public static class Builder {
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<BooleanValue> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> at = new ArrayList<>(path);
            at.add(name);
            BooleanValue v = new BooleanValue(List.copyOf(at), comment, defaultValue);
            comment = null;
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(Map.copyOf(sectionComments), List.copyOf(values));
        }
    }

    public static class BooleanValue {
        private final List<String> path;
        private final String comment;
        private final boolean defaultValue;
        private CommentedConfig config;

        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        /** The loaded config's value. */
        public Boolean get() { return config.get(path); }

        /** Sets the value in the loaded config (not saved to its file). */
        public void set(Boolean value) { config.set(path, value); }
    }
}
