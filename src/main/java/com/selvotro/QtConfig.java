/*
 * Builds the client config spec once, in a static initializer: one "effects" section holding seven
 * boolean toggles, each on by default. SelvoTro registers SPEC as the mod's CLIENT config.
 */
package com.selvotro;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-side toggles for the horror effects. */
public class QtConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue
        STATIC_OVERLAY, CAMERA_SHAKE, STATIC_SOUND, HEARTBEAT, BREATHING, FLASHLIGHT_VIGNETTE,
        CINEMA_HIDE_HUD;
    static {
        // Every define call has to sit between push and pop so its key lands under "effects".
        // build is called only after pop closes that section.
        var b = new ForgeConfigSpec.Builder().comment("Quiet Town: effects near monsters").push("effects");
        STATIC_OVERLAY = b.comment("Screen static when a monster is near").define("staticOverlay", true);
        CAMERA_SHAKE = b.comment("Camera shake when a monster is very close").define("cameraShake", true);
        STATIC_SOUND = b.comment("Static hiss sound when a monster is near").define("staticSound", true);
        HEARTBEAT = b.comment("Hero heartbeat (faster when scared / monster near)").define("heartbeat", true);
        BREATHING = b.comment("Hero breathing after running, held breath while hiding").define("breathing", true);
        FLASHLIGHT_VIGNETTE = b.comment("Dark vignette (light circle) while holding a lit flashlight").define("flashlightVignette", true);
        CINEMA_HIDE_HUD = b.comment("Hide HUD during cutscenes").define("cinemaHideHud", true);
        b.pop();
        SPEC = b.build();
    }
}
