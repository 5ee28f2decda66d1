// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: a model with layers, posed for each entity it draws.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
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

    /**
     * As the game draws a living entity: the scale, then the model posed by its walk, age and head
     * angles, drawn in its skin, then the layers over it.
     */
    @Override
    public Drawn render(T entity, float partialTick) {
        PoseStack pose = new PoseStack();
        m_7546_(entity, pose, partialTick);
        // Uses current angles with no partial-tick interpolation, while the game interpolates head
        // and body yaw.
        float headYaw = entity.getYHeadRot() - entity.f_20883_;
        headYaw -= 360 * Math.round(headYaw / 360);
        model.m_6973_(entity, entity.walkPosition, Math.min(entity.walkSpeed, 1), entity.f_19797_ + partialTick, headYaw, entity.getXRot());
        model.m_7695_(pose, null, 0xF000F0, 0, 1, 1, 1, 1);
        List<RenderType> drawn = new ArrayList<>();
        for (RenderLayer<T, M> layer : layers) drawn.add(layer.render(entity));
        return new Drawn(entity, m_5478_(entity), drawn);
    }

    @Override public M getModel() { return model; }
}
