// Stand-in for Minecraft 1.20.1's EntityRenderer.
package net.minecraft.client.renderer.entity;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** What a frame drew of an entity: its skin and the render types of the layers over it. */
    public record Drawn(Entity entity, ResourceLocation skin, List<RenderType> layers) {}

    protected EntityRenderer(EntityRendererProvider.Context ctx, float shadowRadius) {}

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** Draws the entity; what was drawn. */
    public abstract Drawn render(T entity, float partialTick);
}
