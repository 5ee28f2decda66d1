/*
 * Renders frames to check each monster's model: the skin and eyes textures its renderer uses, that
 * the baked part tree matches the model's public ModelPart fields, and that the drawn pose differs
 * from the rest pose, differs for a second mob and repeats for the same mob. A second test samples
 * the Anim curves and counts how often each rests at 0 or holds at 1. collect and pose flatten a
 * part tree in the same depth-first order each time, so two poses compare as lists of strings.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.selvotro.client.Anim;
import com.selvotro.client.ClientSetup.QtRenderer;
import com.selvotro.client.CrawlerModel;
import com.selvotro.client.LongOneModel;
import com.selvotro.client.MamaModel;
import com.selvotro.client.SmilerModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer.Drawn;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** Job 15: the four layers bake; a frame draws each monster through its renderer, in its skin with its eyes, posed repeatably. */
class ModelsTest {
    /**
     * Parent first, then each child's subtree in getChildren's order.
     */
    private static void collect(ModelPart part, List<ModelPart> out) {
        out.add(part);
        part.getChildren().values().forEach(c -> collect(c, out));
    }

    /** Each part's offset, rotation and scale, in tree order. */
    private static List<String> pose(ModelPart root) {
        List<ModelPart> parts = new ArrayList<>();
        collect(root, parts);
        // Arrays.toString makes each part's nine floats a string, so list equality compares poses
        // by value, not by part identity.
        return parts.stream().map(p -> Arrays.toString(new float[] {p.f_104200_, p.f_104201_, p.f_104202_,
                p.f_104203_, p.f_104204_, p.f_104205_, p.f_233553_, p.f_233554_, p.f_233555_})).toList();
    }

    /**
     * Reads root after the frame, so it shows whatever pose the last drawing of this model left;
     * the assertion only proves mob was among those drawn.
     */
    private static List<String> drawnPose(Mob mob, ModelPart root) {
        Minecraft.m_91087_().renderFrame(0);
        assertTrue(Minecraft.m_91087_().lastMobs.stream().anyMatch(d -> d.entity() == mob));
        return pose(root);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    void framesDrawEachMonsterInItsSkinWithEyesAndAnimateRepeatably() throws ReflectiveOperationException {
        TestWorld w = new TestWorld();
        w.player(0.5, 0.5, 0);
        Map<String, Supplier<LayerDefinition>> layers = Map.of("smiler", SmilerModel::createBodyLayer,
                "long_one", LongOneModel::createBodyLayer, "crawler", CrawlerModel::createBodyLayer, "mama", MamaModel::createBodyLayer);
        Map<String, EntityType<? extends Mob>> types = Map.of("smiler", SelvoTro.SMILER.get(), "long_one", SelvoTro.LONG_ONE.get(),
                "crawler", SelvoTro.CRAWLER.get(), "mama", SelvoTro.MAMA.get());
        for (String name : layers.keySet()) {
            Mob mob = w.spawn(types.get(name), 0.5, 1, 10);
            w.tick(33);
            Minecraft.m_91087_().renderFrame(0);
            Drawn drawn = Minecraft.m_91087_().lastMobs.stream().filter(d -> d.entity() == mob).findFirst().orElseThrow();
            assertEquals("selvotro:textures/entity/" + name + ".png", drawn.skin().toString());
            String eyes = drawn.layers().get(0).texture().m_135815_();
            assertEquals("textures/entity/" + name + "_eyes.png", eyes);
            assertNotNull(getClass().getResource("/assets/selvotro/" + eyes), eyes);

            // every part of the baked tree is one of the model's fields
            EntityModel model = ((QtRenderer) Minecraft.m_91087_().renderers.get(types.get(name))).getModel();
            // An identity set compares parts by reference, so two fields holding one part count
            // once.
            Set<ModelPart> fields = Collections.newSetFromMap(new IdentityHashMap<>());
            // getFields sees only public fields, so a part held in a non-public field would fail
            // the checks below.
            for (Field f : model.getClass().getFields()) if (f.getType() == ModelPart.class) fields.add((ModelPart) f.get(model));
            List<ModelPart> tree = new ArrayList<>();
            collect((ModelPart) model.getClass().getField("root").get(model), tree);
            // Equal sizes and equal sets together mean every field is in the tree and every tree
            // part has a field.
            assertEquals(tree.size(), fields.size(), name);
            assertEquals(Set.copyOf(tree), fields, name);

            ModelPart root = tree.get(0);
            List<String> first = drawnPose(mob, root);
            // The rest pose comes from baking the layer afresh, untouched by any animation.
            assertNotEquals(pose(layers.get(name).get().bakeRoot().m_171324_("root")), first, name + " moves");
            Mob other = w.spawn(types.get(name), 3.5, 1, 12);
            other.f_19797_ = 71;
            assertNotEquals(first, drawnPose(other, root), name + " another pose");
            // With the second mob removed, drawing the first again must give exactly its earlier
            // pose.
            other.m_146870_();
            assertEquals(first, drawnPose(mob, root), name + " same mob, same pose");
            mob.m_146870_();
        }
    }

    /** Over one period: how many of 1000 samples are 0 and how many are 1, all within 0..1. */
    private static void assertShape(String name, java.util.function.DoubleUnaryOperator curve, int zeros, int ones) {
        int z = 0, o = 0;
        for (int i = 0; i < 1000; i++) {
            // Samples t from 0 to 99.9 in steps of 0.1.
            double v = curve.applyAsDouble(i * 0.1);
            if (v < 0 || v > 1) throw new AssertionError(name + " out of range: " + v);
            if (v == 0) z++;
            if (v == 1) o++;
        }
        assertEquals(zeros, z, 2, name + " at rest");
        assertEquals(ones, o, 2, name + " held");
    }

    @Test
    void animationCurvesRestRiseHoldAndFall() {
        // E.g. holdCycle rests at 0 for about 680 of the 1000 samples and sits at 1 for about 210;
        // twitch and spin reach an exact 1 at most twice, the allowed slack.
        assertShape("twitch", t -> Anim.twitch((float) t, 100, 5), 930, 0);
        assertShape("holdCycle", t -> Anim.holdCycle((float) t, 100, 5), 680, 210);
        assertShape("slowCycle", t -> Anim.slowCycle((float) t, 100, 5), 550, 150);
        assertShape("spin", t -> Anim.spin((float) t, 100, 5), 900, 0);
    }
}
