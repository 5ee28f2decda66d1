// Stand-in for Forge 47's ForgeConfigSpec: boolean values with their defaults; no file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<BooleanValue> values;

    private ForgeConfigSpec(List<BooleanValue> values) { this.values = values; }

    public List<BooleanValue> getValues() { return values; }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();

        public Builder comment(String comment) { return this; }
        public Builder push(String section) { path.add(section); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue v = new BooleanValue(String.join(".", path) + "." + name, defaultValue);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private Boolean value;

        BooleanValue(String path, boolean defaultValue) { this.path = path; this.defaultValue = defaultValue; }

        public String getPath() { return path; }
        public Boolean get() { return value != null ? value : defaultValue; }
        public void set(Boolean value) { this.value = value; }
    }
}
