// Stand-in for Forge 47's BuildCreativeModeTabContentsEvent: fired once per creative tab.
package net.minecraftforge.event;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> key;
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> key, CreativeModeTab tab) { this.key = key; this.tab = tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return key; }

    /**
     * The item goes only into this tab's display list here, while Forge by default also lists it
     * in the search tab.
     */
    public void accept(Supplier<? extends Item> item) { tab.getDisplayItems().add(new ItemStack(item.get())); }
}
