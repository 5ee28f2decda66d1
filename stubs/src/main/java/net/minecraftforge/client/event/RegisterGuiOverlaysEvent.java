// Stand-in for Forge 47's RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Puts the mod's overlays below or above the others, under the mod's namespace.
 */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> order;
    private int below;

    public RegisterGuiOverlaysEvent(List<NamedGuiOverlay> order) { this.order = order; }

    /**
     * Here an id that is already taken is added a second time, unlike Forge, which rejects an
     * overlay registered twice.
     */
    public void registerBelowAll(String id, IGuiOverlay overlay) { order.add(below++, named(id, overlay)); }
    public void registerAboveAll(String id, IGuiOverlay overlay) { order.add(named(id, overlay)); }

    private static NamedGuiOverlay named(String id, IGuiOverlay overlay) {
        return new NamedGuiOverlay(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay);
    }
}
