// Stand-in for Minecraft 1.20.1's CreativeModeTabs: the vanilla tab keys and their tabs.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();

    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    /** tools and utilities */
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    /** spawn eggs */
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");

    private static ResourceKey<CreativeModeTab> key(String name) {
        ResourceKey<CreativeModeTab> k = new ResourceKey<>(new ResourceLocation(name));
        // Each tab starts with no items here; in Minecraft the vanilla tabs list vanilla items.
        TABS.put(k, new CreativeModeTab());
        return k;
    }

    public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> tabs() { return TABS; }
}
