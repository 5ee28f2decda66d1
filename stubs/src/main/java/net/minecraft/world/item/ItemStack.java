// Stand-in for Minecraft 1.20.1's ItemStack: an item with its tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class ItemStack {
    /**
     * Holds a null item here; Minecraft's empty stack holds air.
     */
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    /** getItem */
    public Item m_41720_() { return item; }
    /** getTag */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** The tooltip lines the item adds. */
    public List<Component> tooltip(Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        if (item != null) item.m_7373_(this, level, lines, flag);
        return lines;
    }
}
