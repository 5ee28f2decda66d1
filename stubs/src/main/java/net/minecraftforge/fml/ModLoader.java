// Stand-in for Forge 47's mod loader.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds the mod named in META-INF/mods.toml, constructs its @Mod class with its mod bus current,
 * loads the configs it registered (from the folder in the standin.configDir property, default
 * config), registers the @Mod.EventBusSubscriber classes for this side on the bus they name, then
 * fires the registry, attribute, creative-tab and (on a client) client setup, model layer, renderer
 * and overlay events.
 */
public final class ModLoader {
    private ModLoader() {}

    private static boolean loaded;

    /** Loads the mod once, as on the given side. */
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        try {
            Path toml = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            if (!id.find()) throw new IllegalStateException("No modId in " + toml);
            String modid = id.group(1);
            List<Class<?>> classes = scan(toml.getParent().getParent());

            ModLoadingContext.get().setActiveNamespace(modid);
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modid)) c.getDeclaredConstructor().newInstance();
            }
            loadConfigs(Path.of(System.getProperty("standin.configDir", "config")));
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // The subscriber's modid is not checked; FML registers only those of the mod being
                // loaded.
                if (s != null && Arrays.asList(s.value()).contains(dist))
                    (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }

            // Only these four registries get a RegisterEvent; Forge fires one for every registry.
            for (var registry : List.of(ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.MOB_EFFECTS))
                modBus.post(new RegisterEvent(registry));
            modBus.post(new EntityAttributeCreationEvent());
            CreativeModeTabs.tabs().forEach((key, tab) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
            // No FMLCommonSetupEvent is posted before this; FML fires one on either side.
            if (dist != Dist.CLIENT) return;

            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            modBus.post(setup);
            setup.runWork();
            Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
            Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
            modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
            Minecraft mc = Minecraft.m_91087_();
            EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(layers);
            providers.forEach((type, provider) -> mc.renderers.put(type, provider.create(ctx)));
            modBus.post(new RegisterGuiOverlaysEvent(mc.gui.overlays));
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /**
     * Reads each registered config from folder/modid-type.toml, writes in what the file lacks and
     * saves it; the config's values read the file's from then on.
     */
    public static void loadConfigs(Path folder) throws IOException {
        Files.createDirectories(folder);
        String modid = ModLoadingContext.get().getActiveNamespace();
        for (var entry : ModLoadingContext.get().getConfigs().entrySet()) {
            // SERVER configs also land here at startup; Forge loads them from the world's
            // serverconfig folder when a server starts.
            String name = modid + "-" + entry.getValue().name().toLowerCase(Locale.ROOT) + ".toml";
            // sync: saved before save() returns; insertion order: the spec's order in a new file
            CommentedFileConfig config = CommentedFileConfig.builder(folder.resolve(name), TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
            config.load();
            entry.getKey().setConfig(config);
            config.save();
        }
    }

    /** Every class under the mod's class folder, loaded but not initialised. */
    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = root.relativize(f).toString();
                if (!name.endsWith(".class") || name.contains("-")) continue;
                name = name.substring(0, name.length() - 6).replace(f.getFileSystem().getSeparator(), ".");
                out.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
        }
        return out;
    }
}
