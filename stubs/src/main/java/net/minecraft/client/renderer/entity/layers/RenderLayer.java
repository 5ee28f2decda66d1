// Stand-in for Minecraft 1.20.1's RenderLayer: an extra pass over a renderer's model.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    public RenderLayer(RenderLayerParent<T, M> parent) {}

    /** Draws the layer over an entity; how it was drawn. */
    public abstract RenderType render(T entity);
}
