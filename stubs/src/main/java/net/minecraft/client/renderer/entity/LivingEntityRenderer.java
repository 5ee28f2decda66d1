// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: a model with layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx, shadowRadius);
        this.model = model;
    }

    /** addLayer */
    protected final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }
    /** scale */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    @Override public M getModel() { return model; }
    public List<RenderLayer<T, M>> getLayers() { return layers; }
}
