/*
 * Registers the client rendering parts on the mod bus: model layers for the four monsters, a
 * renderer for each monster built on one generic class, a flashlight item property, and three HUD
 * overlays handled by ClientEffects. The layer locations pair each registered definition with the
 * model baked when its renderer is built, so a location added to one must also be added to the
 * other.
 */
package com.selvotro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.selvotro.SelvoTro;
import com.selvotro.item.FlashlightItem;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "selvotro", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Each location is used both in layers and when the matching renderer bakes its model.
     */
    public static final ModelLayerLocation SMILER = new ModelLayerLocation(
            new ResourceLocation("selvotro", "smiler"), "main");
    public static final ModelLayerLocation LONG_ONE = new ModelLayerLocation(
            new ResourceLocation("selvotro", "long_one"), "main");
    public static final ModelLayerLocation CRAWLER = new ModelLayerLocation(
            new ResourceLocation("selvotro", "crawler"), "main");
    public static final ModelLayerLocation MAMA = new ModelLayerLocation(
            new ResourceLocation("selvotro", "mama"), "main");

    /**
     * Maps a short name to a PNG under the mod's entity textures folder.
     */
    private static ResourceLocation tex(String path) {
        return new ResourceLocation("selvotro", "textures/entity/" + path + ".png");
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(SMILER, SmilerModel::createBodyLayer);
        event.registerLayerDefinition(LONG_ONE, LongOneModel::createBodyLayer);
        event.registerLayerDefinition(CRAWLER, CrawlerModel::createBodyLayer);
        event.registerLayerDefinition(MAMA, MamaModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each monster gets a skin and a matching "_eyes" glow texture; the third argument is the
        // shadow radius, 0.8 for the crawler and 0.5 for the others.
        event.registerEntityRenderer(SelvoTro.SMILER.get(),
                ctx -> new QtRenderer<>(ctx, new SmilerModel(ctx.m_174023_(SMILER)), 0.5f,
                        tex("smiler"), tex("smiler_eyes")));
        event.registerEntityRenderer(SelvoTro.LONG_ONE.get(),
                ctx -> new QtRenderer<>(ctx, new LongOneModel(ctx.m_174023_(LONG_ONE)), 0.5f,
                        tex("long_one"), tex("long_one_eyes")));
        event.registerEntityRenderer(SelvoTro.CRAWLER.get(),
                ctx -> new QtRenderer<>(ctx, new CrawlerModel(ctx.m_174023_(CRAWLER)), 0.8f,
                        tex("crawler"), tex("crawler_eyes")));
    }

    /**
     * A second handler for the same event; it registers the fourth monster in the same way.
     */
    @SubscribeEvent
    public static void mamaRenderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(SelvoTro.MAMA.get(),
                ctx -> new QtRenderer<>(ctx, new MamaModel(ctx.m_174023_(MAMA)), 0.5f,
                        tex("mama"), tex("mama_eyes")));
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Deferred through enqueueWork; the "on" property reads 1 or 0 from FlashlightItem.isOn,
        // letting item models switch on it.
        event.enqueueWork(() -> ItemProperties.register(SelvoTro.FLASHLIGHT.get(),
                new ResourceLocation("selvotro", "on"),
                (stack, level, entity, seed) -> FlashlightItem.isOn(stack) ? 1.0f : 0.0f));
    }

    @SubscribeEvent
    public static void overlays(RegisterGuiOverlaysEvent event) {
        // The world overlay sits beneath the vanilla HUD, while the static and cinema layers sit
        // on top of it.
        event.registerBelowAll("qt_world", ClientEffects::renderWorldOverlay);
        event.registerAboveAll("qt_static", ClientEffects::renderOverlay);
        event.registerAboveAll("qt_cinema", ClientEffects::renderCinema);
    }

    /** Базовый рендерер с отдельным слоем свечения глаз для каждого монстра. */
    public static class QtRenderer<T extends Mob, M extends EntityModel<T>> extends MobRenderer<T, M> {

        /**
         * One skin serves every entity this renderer draws.
         */
        private final ResourceLocation texture;

        public QtRenderer(EntityRendererProvider.Context ctx, M model, float shadow,
                          ResourceLocation skin, ResourceLocation eyes) {
            super(ctx, model, shadow);
            this.texture = skin;
            // The glow render type is built once per renderer and captured by the eyes layer, so
            // every draw reuses it.
            RenderType glow = RenderType.m_110488_(eyes);
            m_115326_(new EyesLayer<T, M>(this) {
                @Override
                public RenderType m_5708_() {
                    return glow;
                }
            });
        }

        // Масштаб модели не меняем
        @Override
        protected void m_7546_(T mob, PoseStack pose, float partialTick) {
        }

        @Override
        public ResourceLocation m_5478_(T entity) {
            return texture;
        }
    }
}
