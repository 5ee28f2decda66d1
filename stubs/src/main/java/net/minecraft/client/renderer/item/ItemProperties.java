// Stand-in for Minecraft 1.20.1's ItemProperties: item model properties by item and name.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemProperties {
    private ItemProperties() {}

    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    /**
     * Lacks the game's generic properties, such as damaged, which it checks before the item's own.
     */
    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        return properties(item).get(name);
    }

    public static Map<ResourceLocation, ClampedItemPropertyFunction> properties(Item item) {
        return PROPERTIES.getOrDefault(item, Map.of());
    }
}
