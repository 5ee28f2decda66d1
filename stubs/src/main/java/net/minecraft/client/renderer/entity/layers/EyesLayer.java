// Stand-in for Minecraft 1.20.1's EyesLayer: a glowing layer with its own render type.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class EyesLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public EyesLayer(RenderLayerParent<T, M> parent) { super(parent); }

    /** renderType */
    public abstract RenderType m_5708_();

    @Override public RenderType render(T entity) { return m_5708_(); }
}
