// Stand-in for Forge 47's ModLoadingContext: the mod being loaded and the configs it registers.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<ForgeConfigSpec, ModConfig.Type> configs = new LinkedHashMap<>();
    private String namespace = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.put(spec, type); }

    public Map<ForgeConfigSpec, ModConfig.Type> getConfigs() { return configs; }

    public String getActiveNamespace() { return namespace; }

    public void setActiveNamespace(String namespace) { this.namespace = namespace; }
}
