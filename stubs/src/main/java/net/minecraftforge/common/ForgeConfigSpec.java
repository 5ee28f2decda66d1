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

        public Builder comment(String comment) { return this; }
        public Builder push(String section) { return this; }
        public Builder pop() { return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue v = new BooleanValue(defaultValue);
            values.add(v);
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class BooleanValue {
        private final boolean defaultValue;
        private Boolean value;

        BooleanValue(boolean defaultValue) { this.defaultValue = defaultValue; }

        public Boolean get() { return value != null ? value : defaultValue; }
        public void set(Boolean value) { this.value = value; }
    }
}
