/*
 * Mod entry point for the selvotro namespace. Its static fields queue the mod's four monster
 * entity types, their spawn eggs, a flashlight item, four mob effects and a set of sound events in
 * deferred registers. The constructor then attaches those registers and two listeners to the mod
 * event bus, registers the client config, and hands three handler classes to the game event bus.
 * The attributes and tabs listeners complete setup: each monster gets its attribute set, and the
 * eggs and flashlight are placed into creative tabs.
 */
package com.selvotro;

import com.selvotro.entity.CrawlerEntity;
import com.selvotro.entity.LongOneEntity;
import com.selvotro.entity.MamaEntity;
import com.selvotro.entity.SmilerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SelvoTro.MODID)
public class SelvoTro {
    public static final org.slf4j.Logger LOGGER = com.mojang.logging.LogUtils.getLogger();
    public static final String MODID = "selvotro";

    /**
     * Static initializers run in declaration order. These registers must be assigned before the
     * field initializers below call register on them, or those calls would hit null.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<net.minecraft.sounds.SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final DeferredRegister<net.minecraft.world.effect.MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);

    /**
     * Each builder lambda runs only when the deferred register fires during registration, not
     * while the class loads. The final string repeats the registry name.
     */
    public static final RegistryObject<EntityType<SmilerEntity>> SMILER = ENTITIES.register("smiler", () ->
        EntityType.Builder.m_20704_(SmilerEntity::new, MobCategory.MONSTER).m_20699_(0.7f, 2.1f).m_20702_(10).m_20712_("smiler"));
    public static final RegistryObject<EntityType<LongOneEntity>> LONG_ONE = ENTITIES.register("long_one", () ->
        EntityType.Builder.m_20704_(LongOneEntity::new, MobCategory.MONSTER).m_20699_(0.7f, 3.3f).m_20702_(12).m_20712_("long_one"));
    public static final RegistryObject<EntityType<CrawlerEntity>> CRAWLER = ENTITIES.register("crawler", () ->
        EntityType.Builder.m_20704_(CrawlerEntity::new, MobCategory.MONSTER).m_20699_(1.2f, 0.9f).m_20702_(10).m_20712_("crawler"));
    public static final RegistryObject<EntityType<MamaEntity>> MAMA = ENTITIES.register("mama", () ->
        EntityType.Builder.m_20704_(MamaEntity::new, MobCategory.MONSTER).m_20699_(0.7f, 2.8f).m_20702_(12).m_20712_("mama"));

    /**
     * Each egg receives the RegistryObject itself, which ForgeSpawnEggItem treats as a supplier,
     * so the entity type is resolved later and not when the item is built. The two hex ints are
     * the egg's base and spot colours.
     */
    public static final RegistryObject<Item> SMILER_EGG = ITEMS.register("smiler_spawn_egg", () -> new ForgeSpawnEggItem(SMILER, 0xB0A896, 0x300000, new Item.Properties()));
    public static final RegistryObject<Item> LONG_ONE_EGG = ITEMS.register("long_one_spawn_egg", () -> new ForgeSpawnEggItem(LONG_ONE, 0x101014, 0xFF2020, new Item.Properties()));
    public static final RegistryObject<Item> CRAWLER_EGG = ITEMS.register("crawler_spawn_egg", () -> new ForgeSpawnEggItem(CRAWLER, 0x5C524C, 0xFF2814, new Item.Properties()));
    public static final RegistryObject<Item> MAMA_EGG = ITEMS.register("mama_spawn_egg", () -> new ForgeSpawnEggItem(MAMA, 0xC8CCC4, 0x100C0D, new Item.Properties()));
    public static final RegistryObject<Item> FLASHLIGHT = ITEMS.register("flashlight", () -> new com.selvotro.item.FlashlightItem(new Item.Properties().m_41487_(1)));

    /**
     * Each effect is a QtEffect given an RGB colour. CINEMA and MENU both pass 0x000000, so colour
     * alone cannot tell them apart.
     */
    public static final RegistryObject<net.minecraft.world.effect.MobEffect> HIDING = EFFECTS.register("hiding", () -> new com.selvotro.effect.QtEffect(0x202020));
    public static final RegistryObject<net.minecraft.world.effect.MobEffect> CINEMA = EFFECTS.register("cinema", () -> new com.selvotro.effect.QtEffect(0x000000));
    public static final RegistryObject<net.minecraft.world.effect.MobEffect> FEAR = EFFECTS.register("fear", () -> new com.selvotro.effect.QtEffect(0x600000));
    public static final RegistryObject<net.minecraft.world.effect.MobEffect> MENU = EFFECTS.register("menu", () -> new com.selvotro.effect.QtEffect(0x000000));

    /** Registers a sound event under the mod's namespace. */
    private static RegistryObject<net.minecraft.sounds.SoundEvent> snd(String n) {
        // The registry name and the sound's resource path are the same string, so snd("static")
        // yields selvotro:static for both.
        return SOUNDS.register(n, () -> net.minecraft.sounds.SoundEvent.m_262824_(new net.minecraft.resources.ResourceLocation(MODID, n)));
    }
    /**
     * These calls run during static initialization, after SOUNDS is assigned above. Moving one
     * above that declaration would break class loading.
     */
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> SMILER_AMBIENT = snd("smiler_ambient");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> SMILER_HURT   = snd("smiler_hurt");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> SMILER_DEATH  = snd("smiler_death");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> LONG_AMBIENT  = snd("long_ambient");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> LONG_HURT     = snd("long_hurt");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> LONG_DEATH    = snd("long_death");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> LONG_TELEPORT = snd("long_teleport");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> CRAWLER_AMBIENT=snd("crawler_ambient");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> CRAWLER_HURT   =snd("crawler_hurt");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> CRAWLER_DEATH  =snd("crawler_death");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> CRAWLER_STEP = snd("crawler_step");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> STATIC = snd("static");
    // Mama
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_HUM   = snd("mama_hum");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_C1    = snd("mama_c1");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_C2    = snd("mama_c2");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_C3    = snd("mama_c3");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_C4    = snd("mama_c4");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_C5    = snd("mama_c5");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_FOUND = snd("mama_found");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_SCREAM = snd("mama_scream");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_HURT  = snd("mama_hurt");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_DEATH = snd("mama_death");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MAMA_STEP  = snd("mama_step");
    // mimicked voices
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_LILY1   = snd("mimic_lily1");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_LILY2   = snd("mimic_lily2");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_TOM1    = snd("mimic_tom1");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_TOM2    = snd("mimic_tom2");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_HELEN1  = snd("mimic_helen1");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_SHERIFF1= snd("mimic_sheriff1");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_YOU    = snd("mimic_you");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> MIMIC_MOM1   = snd("mimic_mom1");
    // heartbeat + breathing + event sounds
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> HEARTBEAT    = snd("heartbeat");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> BREATH_HEAVY = snd("breath_heavy");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> BREATH_HOLD  = snd("breath_hold");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> GASP         = snd("gasp");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> FLASHLIGHT_CLICK = snd("flashlight_click");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> WINDOW_KNOCK = snd("window_knock");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> WARDROBE_CREAK = snd("wardrobe_creak");
    // stingers
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> STING = snd("sting");
    public static final RegistryObject<net.minecraft.sounds.SoundEvent> RISER = snd("riser");

    /**
     * Static initialization finishes before this constructor runs, so every entry above is already
     * queued when the registers attach to the bus.
     */
    public SelvoTro() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus); ITEMS.register(bus); SOUNDS.register(bus); EFFECTS.register(bus);
        // Attribute creation and creative tab contents are mod bus events, so these listeners go
        // on bus and not on the game bus.
        bus.addListener(this::attributes);
        bus.addListener(this::tabs);
        // Registered as CLIENT, so the toggles in QtConfig are loaded as client-side settings.
        net.minecraftforge.fml.ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, QtConfig.SPEC);
        // Registering class objects binds only their static @SubscribeEvent methods, which fits
        // QtCommands.onRegister being static.
        MinecraftForge.EVENT_BUS.register(HorrorDirector.class);
        MinecraftForge.EVENT_BUS.register(QtCommands.class);
        MinecraftForge.EVENT_BUS.register(Stalker.class);
    }

    /**
     * Each of the four entity types registered above gets its attribute set here. A new monster
     * type needs its own put line.
     */
    private void attributes(EntityAttributeCreationEvent e) {
        e.put(SMILER.get(), SmilerEntity.createAttributes().m_22265_());
        e.put(LONG_ONE.get(), LongOneEntity.createAttributes().m_22265_());
        e.put(CRAWLER.get(), CrawlerEntity.createAttributes().m_22265_());
        e.put(MAMA.get(), MamaEntity.createAttributes().m_22265_());
    }

    /**
     * Runs once per creative tab. The eggs go into one tab and the flashlight into another, and
     * any other tab key passes through unchanged.
     */
    private void tabs(BuildCreativeModeTabContentsEvent e) {
        if (e.getTabKey() == CreativeModeTabs.f_256731_) {
            e.accept(SMILER_EGG); e.accept(LONG_ONE_EGG); e.accept(CRAWLER_EGG); e.accept(MAMA_EGG);
        }
        if (e.getTabKey() == CreativeModeTabs.f_256869_) {
            e.accept(FLASHLIGHT);
        }
    }
}
