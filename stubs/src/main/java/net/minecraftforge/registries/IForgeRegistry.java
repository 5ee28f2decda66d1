// Stand-in for Forge 47's IForgeRegistry: names to values for one kind of thing.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public void register(ResourceLocation name, V value) {
        if (values.putIfAbsent(name, value) != null) throw new IllegalStateException("Duplicate registration " + name);
    }

    /**
     * An unknown name gives null here, while Forge's defaulted registries, such as items, give
     * their default entry instead.
     */
    public V getValue(ResourceLocation name) { return values.get(name); }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public Map<ResourceLocation, V> getEntries() { return values; }
}
