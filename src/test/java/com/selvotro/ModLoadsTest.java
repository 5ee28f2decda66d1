/*
 * Loads the mod through a TestWorld and checks what it registers: monster sizes, tracking ranges
 * and attributes, the spawn eggs and the flashlight in their creative tabs, four effects, forty
 * sounds, a client config and the qtdoor command.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

class ModLoadsTest {
    private static ResourceLocation id(String path) { return new ResourceLocation("selvotro", path); }

    @Test
    void loadsEverythingTheModRegisters() {
        // Building the world runs ModLoader.load for the client side, which fills the registries
        // looked up below; w itself is only used for the command check.
        TestWorld w = new TestWorld();

        EntityType<?> crawler = ForgeRegistries.ENTITY_TYPES.getValue(id("crawler"));
        assertEquals(1.2f, crawler.getWidth());
        assertEquals(0.9f, crawler.getHeight());
        assertEquals(3.3f, ForgeRegistries.ENTITY_TYPES.getValue(id("long_one")).getHeight());
        assertEquals(12, ForgeRegistries.ENTITY_TYPES.getValue(id("mama")).clientTrackingRange());
        assertEquals(10, ForgeRegistries.ENTITY_TYPES.getValue(id("smiler")).clientTrackingRange());
        // Each of the four monster types must carry the f_22276_ attribute, and the long one's
        // value for it is 60.
        for (String m : List.of("smiler", "long_one", "crawler", "mama"))
            assertTrue(ForgeRegistries.ENTITY_TYPES.getValue(id(m)).getAttributes().has(Attributes.f_22276_), m);
        assertEquals(60.0, SelvoTro.LONG_ONE.get().getAttributes().getValue(Attributes.f_22276_));

        List<ItemStack> eggs = CreativeModeTabs.tabs().get(CreativeModeTabs.f_256731_).getDisplayItems();
        // Compares items in order, so the four eggs must be the only entries of that tab, listed
        // smiler, long one, crawler, mama.
        assertEquals(List.of(SelvoTro.SMILER_EGG.get(), SelvoTro.LONG_ONE_EGG.get(), SelvoTro.CRAWLER_EGG.get(), SelvoTro.MAMA_EGG.get()),
                eggs.stream().map(ItemStack::m_41720_).toList());
        assertEquals(SelvoTro.FLASHLIGHT.get(), CreativeModeTabs.tabs().get(CreativeModeTabs.f_256869_).getDisplayItems().get(0).m_41720_());
        // The COMBAT tab must stay empty, so no egg or flashlight may also be added there.
        assertTrue(CreativeModeTabs.tabs().get(CreativeModeTabs.COMBAT).getDisplayItems().isEmpty());
        assertEquals(1, SelvoTro.FLASHLIGHT.get().getMaxStackSize());

        for (String e : List.of("hiding", "cinema", "fear", "menu")) assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id(e)), e);
        // Counts sound keys in the selvotro namespace, so adding or dropping any sound breaks this
        // number.
        assertEquals(40, ForgeRegistries.SOUND_EVENTS.getEntries().keySet().stream().filter(k -> k.m_135827_().equals("selvotro")).count());
        assertEquals(ModConfig.Type.CLIENT, ModLoadingContext.get().getConfigs().get(QtConfig.SPEC));

        // game-bus handlers: the command is registered
        assertTrue(w.server.m_129892_().getDispatcher().getRoot().getChildren().stream().anyMatch(n -> n.getName().equals("qtdoor")));
    }
}
