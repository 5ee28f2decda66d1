/*
 * Defines a posed, animated body made of named parts nested under a single "root" part, textured
 * from a 128 by 128 sheet. createBodyLayer builds the part tree, and the constructor looks up the
 * same names along the same parent chain to fill the part fields. On each animation call, m_6973_
 * first runs resetAll to put every part back to its built pose. It then only adds offsets for
 * walking, idle motion, twitches, behaviour states and hurt time. m_7695_ draws everything by
 * starting from root.
 */
package com.selvotro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.selvotro.entity.MamaEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * "Mama" model. Upright biped with a skirt, long hair and two
 * three-fingered hands (fing_l0-2 and fing_r0-2).
 *
 * Hierarchy (model units, root pivot at y=24).
 */
public class MamaModel extends EntityModel<MamaEntity> {

    /**
     * Holds the child named "root", not the part handed to the constructor, and m_7695_ draws only
     * from this field, so every part that should appear must sit somewhere below it.
     */
    public final ModelPart root;
    public final ModelPart hips;
    public final ModelPart skirt;
    public final ModelPart leg_l;
    public final ModelPart leg_r;
    public final ModelPart chest;
    public final ModelPart neck;
    public final ModelPart head;
    public final ModelPart hair_f;
    public final ModelPart hair_b;
    public final ModelPart arm_l;
    public final ModelPart forearm_l;
    public final ModelPart hand_l;
    public final ModelPart fing_l0;
    public final ModelPart fing_l1;
    public final ModelPart fing_l2;
    public final ModelPart arm_r;
    public final ModelPart forearm_r;
    public final ModelPart hand_r;
    public final ModelPart fing_r0;
    public final ModelPart fing_r1;
    public final ModelPart fing_r2;

    /**
     * Each lookup follows the parent chain that createBodyLayer used, for example fing_l0 is
     * reached through root, hips, chest, arm_l, forearm_l and hand_l, so renaming or re-parenting
     * a part has to be done in both places.
     */
    public MamaModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.hips = this.root.m_171324_("hips");
        this.skirt = this.hips.m_171324_("skirt");
        this.leg_l = this.hips.m_171324_("leg_l");
        this.leg_r = this.hips.m_171324_("leg_r");
        this.chest = this.hips.m_171324_("chest");
        this.neck = this.chest.m_171324_("neck");
        this.head = this.neck.m_171324_("head");
        this.hair_f = this.head.m_171324_("hair_f");
        this.hair_b = this.head.m_171324_("hair_b");
        this.arm_l = this.chest.m_171324_("arm_l");
        this.forearm_l = this.arm_l.m_171324_("forearm_l");
        this.hand_l = this.forearm_l.m_171324_("hand_l");
        this.fing_l0 = this.hand_l.m_171324_("fing_l0");
        this.fing_l1 = this.hand_l.m_171324_("fing_l1");
        this.fing_l2 = this.hand_l.m_171324_("fing_l2");
        this.arm_r = this.chest.m_171324_("arm_r");
        this.forearm_r = this.arm_r.m_171324_("forearm_r");
        this.hand_r = this.forearm_r.m_171324_("hand_r");
        this.fing_r0 = this.hand_r.m_171324_("fing_r0");
        this.fing_r1 = this.hand_r.m_171324_("fing_r1");
        this.fing_r2 = this.hand_r.m_171324_("fing_r2");
    }

    /**
     * Every pose is relative to its parent. The head pivot, for example, sums to y 24 - 20 - 2 -
     * 12 - 6 = -16 before the tilts that chest and neck add.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition m = new MeshDefinition();
        PartDefinition root = m.m_171576_()
            .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171423_(0f, 24f, 0f, 0f, 0f, 0f));

        // The root at 24 plus the hips at -20 puts the hips pivot at y 4, and the 20-unit legs
        // hung from it end at 24, level with the root pivot.
        PartDefinition hips = root
            .m_171599_("hips", CubeListBuilder.m_171558_().m_171514_(70, 22).m_171488_(-3.5f, -2.0f, -2.0f, 7f, 3f, 4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -20f, 0f, 0f, 0f, 0f));
        // The skirt is a sibling of the legs rather than their parent, so turning the skirt never
        // carries the legs with it.
        hips.m_171599_("skirt", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171488_(-4.5f, 0f, -3.0f, 9f, 15f, 6f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));
        hips.m_171599_("leg_l", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0f, 0f, -1.0f, 2f, 20f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(1.6f, 0f, 0f, 0f, 0f, 0f));
        hips.m_171599_("leg_r", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-1.0f, 0f, -1.0f, 2f, 20f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(-1.6f, 0f, 0f, 0f, 0f, 0f));

        PartDefinition chest = hips
            .m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(62, 0).m_171488_(-3.5f, -12.0f, -2.0f, 7f, 12f, 4f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -2f, 0f, 0.10472f, 0f, 0f));

        PartDefinition neck = chest
            .m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(54, 22).m_171488_(-1.0f, -6.0f, -1.0f, 2f, 6f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -12f, 0f, 0.17453f, 0f, 0f));

        CubeDeformation noHat = new CubeDeformation(0f);
        PartDefinition head = neck
            .m_171599_("head", CubeListBuilder.m_171558_().m_171514_(30, 22).m_171488_(-3.0f, -7.0f, -3.0f, 6f, 7f, 6f, noHat), PartPose.m_171423_(0f, -6f, 0f, 0f, 0f, 0f));
        // Adds three boxes from separate texture offsets: two 1.5-wide strands spanning x
        // -3.5..-2.0 and 2.0..3.5, and a 7-wide band across the top. At z -3.2 they sit 0.2 in
        // front of the head box, which starts at -3.
        head.m_171599_("hair_f", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171488_(-3.5f, 0f, -0.6f, 1.5f, 13f, 1f, new CubeDeformation(0f)).m_171514_(6, 22).m_171488_(2.0f, 0f, -0.6f, 1.5f, 13f, 1f, new CubeDeformation(0f)).m_171514_(0, 36).m_171488_(-3.5f, 0f, -0.6f, 7f, 1.5f, 1f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -7f, -3.2f, 0f, 0f, 0f));
        // The first box is 7x8x7 from -3.6 and is grown by a further 0.2, so it encloses the 6x7x6
        // head box. The second box hangs from y 7 down to y 19 behind it.
        head.m_171599_("hair_b", CubeListBuilder.m_171558_().m_171514_(100, 0).m_171488_(-3.6f, -0.4f, -3.6f, 7f, 8f, 7f, new CubeDeformation(0.2f)).m_171514_(12, 22).m_171488_(-3.5f, 7.0f, 1.0f, 7f, 12f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(0f, -7f, 0f, 0f, 0f, 0f));

        // The left and right arms mirror each other, with x at ±4.2 and roll at ∓0.10472, while
        // each uses its own texture offset.
        PartDefinition arm_l = chest
            .m_171599_("arm_l", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-1.0f, 0f, -1.0f, 2f, 15f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(4.2f, -11f, 0f, 0f, 0f, -0.10472f));
        // The pivot at y 15 equals the arm box length, so the forearm turns about the lower end of
        // the upper arm; hand_l at 14 does the same for the forearm.
        PartDefinition forearm_l = arm_l
            .m_171599_("forearm_l", CubeListBuilder.m_171558_().m_171514_(84, 0).m_171488_(-0.9f, 0f, -0.9f, 1.8f, 14f, 1.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 15f, 0f, -0.13963f, 0f, 0f));
        PartDefinition hand_l = forearm_l
            .m_171599_("hand_l", CubeListBuilder.m_171558_().m_171514_(108, 22).m_171488_(-1.5f, 0f, -0.5f, 3f, 3f, 1f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 14f, 0f, 0f, 0f, 0f));
        // The base finger tilts differ per hand: left uses 0.17453, 0.08727 and 0.20944, while the
        // right swaps the first and last. resetAll repeats these exact values.
        hand_l.m_171599_("fing_l0", CubeListBuilder.m_171558_().m_171514_(92, 22).m_171488_(-0.4f, 0f, -0.4f, 0.8f, 6f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(-1.0f, 3f, 0f, 0.17453f, 0f, 0f));
        hand_l.m_171599_("fing_l1", CubeListBuilder.m_171558_().m_171514_(62, 22).m_171488_(-0.4f, 0f, -0.4f, 0.8f, 7f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 3f, 0f, 0.08727f, 0f, 0f));
        hand_l.m_171599_("fing_l2", CubeListBuilder.m_171558_().m_171514_(96, 22).m_171488_(-0.4f, 0f, -0.4f, 0.8f, 6f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(1.0f, 3f, 0f, 0.20944f, 0f, 0f));

        PartDefinition arm_r = chest
            .m_171599_("arm_r", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-1.0f, 0f, -1.0f, 2f, 15f, 2f, new CubeDeformation(0f)), PartPose.m_171423_(-4.2f, -11f, 0f, 0f, 0f, 0.10472f));
        PartDefinition forearm_r = arm_r
            .m_171599_("forearm_r", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-0.9f, 0f, -0.9f, 1.8f, 14f, 1.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 15f, 0f, -0.13963f, 0f, 0f));
        PartDefinition hand_r = forearm_r
            .m_171599_("hand_r", CubeListBuilder.m_171558_().m_171514_(116, 22).m_171488_(-1.5f, 0f, -0.5f, 3f, 3f, 1f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 14f, 0f, 0f, 0f, 0f));
        hand_r.m_171599_("fing_r0", CubeListBuilder.m_171558_().m_171514_(100, 22).m_171488_(-0.4f, 0f, -0.4f, 0.8f, 6f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(-1.0f, 3f, 0f, 0.20944f, 0f, 0f));
        hand_r.m_171599_("fing_r1", CubeListBuilder.m_171558_().m_171514_(66, 22).m_171488_(-0.4f, 0f, -0.4f, 0.8f, 7f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(0f, 3f, 0f, 0.08727f, 0f, 0f));
        hand_r.m_171599_("fing_r2", CubeListBuilder.m_171558_().m_171514_(104, 22).m_171488_(-0.4f, 0f, -0.4f, 0.8f, 6f, 0.8f, new CubeDeformation(0f)), PartPose.m_171423_(1.0f, 3f, 0f, 0.17453f, 0f, 0f));

        // Every texture offset above, for example 116,22 for the 3x3x1 hand_r box, is read against
        // this 128 by 128 sheet size.
        return LayerDefinition.m_171565_(m, 128, 128);
    }

    /**
     * Must match createBodyLayer pose for pose. m_6973_ only adds to these values, so without this
     * reset the offsets would pile up from frame to frame, and any mismatch here changes the rest
     * pose.
     */
    private void resetAll() {
        root.m_171322_(PartPose.m_171423_(0f, 24f, 0f, 0f, 0f, 0f));
        hips.m_171322_(PartPose.m_171423_(0f, -20f, 0f, 0f, 0f, 0f));
        skirt.m_171322_(PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0f));
        leg_l.m_171322_(PartPose.m_171423_(1.6f, 0f, 0f, 0f, 0f, 0f));
        leg_r.m_171322_(PartPose.m_171423_(-1.6f, 0f, 0f, 0f, 0f, 0f));
        chest.m_171322_(PartPose.m_171423_(0f, -2f, 0f, 0.10472f, 0f, 0f));
        neck.m_171322_(PartPose.m_171423_(0f, -12f, 0f, 0.17453f, 0f, 0f));
        head.m_171322_(PartPose.m_171423_(0f, -6f, 0f, 0f, 0f, 0f));
        hair_f.m_171322_(PartPose.m_171423_(0f, -7f, -3.2f, 0f, 0f, 0f));
        hair_b.m_171322_(PartPose.m_171423_(0f, -7f, 0f, 0f, 0f, 0f));
        arm_l.m_171322_(PartPose.m_171423_(4.2f, -11f, 0f, 0f, 0f, -0.10472f));
        forearm_l.m_171322_(PartPose.m_171423_(0f, 15f, 0f, -0.13963f, 0f, 0f));
        hand_l.m_171322_(PartPose.m_171423_(0f, 14f, 0f, 0f, 0f, 0f));
        fing_l0.m_171322_(PartPose.m_171423_(-1.0f, 3f, 0f, 0.17453f, 0f, 0f));
        fing_l1.m_171322_(PartPose.m_171423_(0f, 3f, 0f, 0.08727f, 0f, 0f));
        fing_l2.m_171322_(PartPose.m_171423_(1.0f, 3f, 0f, 0.20944f, 0f, 0f));
        arm_r.m_171322_(PartPose.m_171423_(-4.2f, -11f, 0f, 0f, 0f, 0.10472f));
        forearm_r.m_171322_(PartPose.m_171423_(0f, 15f, 0f, -0.13963f, 0f, 0f));
        hand_r.m_171322_(PartPose.m_171423_(0f, 14f, 0f, 0f, 0f, 0f));
        fing_r0.m_171322_(PartPose.m_171423_(-1.0f, 3f, 0f, 0.20944f, 0f, 0f));
        fing_r1.m_171322_(PartPose.m_171423_(0f, 3f, 0f, 0.08727f, 0f, 0f));
        fing_r2.m_171322_(PartPose.m_171423_(1.0f, 3f, 0f, 0.17453f, 0f, 0f));
    }

    /**
     * Passes the pose stack, buffer, light, overlay and colour straight through to root, which
     * draws the whole tree.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        root.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }

    /**
     * The order of the steps matters: reset first, then walking and idle motion, the twitch, the
     * state branch, the finger loop and finally hurt. Because every step adds to the same fields,
     * later ones stack on earlier ones.
     */
    @Override
    public void m_6973_(MamaEntity e, float limbSwing, float limbSwingAmount,
                        float age, float netHeadYaw, float headPitch) {
        resetAll();
        // Caps walk strength at 1, so a limbSwingAmount of 1.7 gives 1.0 and 0.4 stays 0.4. At 0
        // every walk term drops out and only the age-driven terms remain.
        float speed = Math.min(1.0f, limbSwingAmount);
        // The entity id is passed to Anim as a per-entity seed, so that several
        // entities do not twitch or cycle in step.
        int id = e.m_19879_();
        int state = e.getState();
        // A hurt time of 10 gives 1.0 and 4 gives 0.4. Zero or negative values give 0, which skips
        // the damage block at the end.
        float hurt = e.f_20916_ > 0 ? e.f_20916_ / 10.0f : 0f;

        // --- locomotion: dinamica più saltellante (hop) ---
        float s = Mth.m_14031_(limbSwing * 0.55f);
        // Math.abs keeps hop non-negative, so the hips only ever move one way, by at most 0.9 at
        // full speed.
        float hop = speed * 0.9f * Math.abs(Mth.m_14089_(limbSwing * 0.55f)); // salti
        // The legs use opposite signs with unequal gains of 0.55 and 0.45, so the two strides are
        // not mirror images.
        leg_l.f_104203_ += s * 0.55f * speed;
        leg_r.f_104203_ -= s * 0.45f * speed;
        hips.f_104201_ -= hop;                       // piccolo rimbalzo del bacino
        hips.f_104205_ += s * 0.06f * speed;
        // The walk term here is never positive. The age term of ±0.03 keeps the skirt moving even
        // at speed 0.
        skirt.f_104203_ += -Math.abs(s) * 0.12f * speed + Mth.m_14031_(age * 0.07f) * 0.03f; // gonna sventolante + idle
        skirt.f_104205_ += Mth.m_14031_(limbSwing * 0.55f + 0.6f) * 0.05f * speed;
        // respiro + bobbing di testa/busto
        float breathe = Mth.m_14031_(age * 0.045f);
        chest.f_104205_ += breathe * 0.05f;
        chest.f_104203_ += Mth.m_14031_(age * 0.11f) * 0.02f;
        // Each arm takes the opposite sign of the leg on the same side (arm_l uses -s, leg_l uses
        // +s). The idle phase offset of 2.0 keeps the two arms out of step.
        arm_l.f_104203_ += -s * 0.35f * speed + Mth.m_14031_(age * 0.06f) * 0.05f;
        arm_r.f_104203_ += s * 0.35f * speed + Mth.m_14031_(age * 0.06f + 2.0f) * 0.05f;
        // Math.max splits the cycle: a positive s bends only the left forearm, and a negative s
        // bends only the right.
        forearm_l.f_104203_ += -Math.max(0f, s) * 0.30f * speed;
        forearm_r.f_104203_ += -Math.max(0f, -s) * 0.30f * speed;
        // A netHeadYaw of 40 adds 40 × 0.017453292 × 0.5 ≈ 0.349 to the head's f_104204_.
        head.f_104204_ += netHeadYaw * 0.017453292f * 0.5f;
        // A fixed bias of 0.35 plus a slow term scaled by 0.10 keeps the head rolled to one side
        // whatever the state.
        head.f_104205_ += 0.35f + 0.10f * Mth.m_14031_(age * 0.03f);
        // --- "twitch" occasionale: lampo di nervosismo ---
        float tw = Anim.twitch(age, 48.0f, id);
        head.f_104205_ -= tw * 0.9f; head.f_104203_ += tw * 0.2f;         // scatto di testa
        hair_f.f_104203_ += -Math.abs(s) * 0.10f * speed - tw * 0.25f; // ciuffi sobbalzano
        hair_b.f_104203_ += Math.abs(s) * 0.06f * speed;

        // --- stati comportamento ---
        if (state == 1) {
            // tilt scales an extra 0.5 of head roll on top of the fixed 0.6, and the neck adds
            // another 0.3 to that.
            float tilt = Anim.holdCycle(age, 90.0f, id);
            head.f_104205_ += 0.6f + 0.5f * tilt;                  // testa inclinata
            neck.f_104205_ += 0.3f;
            head.f_104204_ += 0.4f * Mth.m_14031_(age * 0.02f);       // oscillazione lenta
            arm_l.f_104205_ -= 0.15f; arm_r.f_104205_ += 0.15f;             // braccia aperte
            // Only fing_l0 and fing_r0 are bent here; the other fingers receive just the idle
            // loop.
            fing_l0.f_104203_ -= 0.5f; fing_r0.f_104203_ -= 0.5f;
        } else if (state == 2) {
            // busto e braccia scattano
            arm_l.f_104203_ -= 1.35f + 0.08f * Mth.m_14031_(age * 0.8f);
            // The left and right arms use different lifts (1.35 and 1.25), rates (0.8 and 0.7) and
            // a phase of 1.0, so the raised arms do not move in step.
            arm_r.f_104203_ -= 1.25f + 0.08f * Mth.m_14031_(age * 0.7f + 1.0f);
            arm_l.f_104205_ += 0.25f; arm_r.f_104205_ -= 0.25f;
            forearm_l.f_104203_ -= 0.25f; forearm_r.f_104203_ -= 0.35f;
            chest.f_104203_ += 0.25f;
            // This is the only place hips.f_104200_ changes; resetAll returns it to 0 before the
            // next frame.
            head.f_104203_ -= 0.25f; hips.f_104200_ += Mth.m_14031_(age * 6.7f) * 0.2f;
            head.f_104205_ += Mth.m_14031_(age * 9.1f) * 0.08f;
        }
        // movimento idle delle dita, più ampio nello stato 2
        ModelPart[] fings = {fing_l0, fing_l1, fing_l2, fing_r0, fing_r1, fing_r2};
        // The bound of 6 matches the fings array. The phase i × 1.9 gives fing_r0, at i = 3, a
        // phase of 5.7. The amplitude is 0.5 in state 2 and 0.15 otherwise.
        for (int i = 0; i < 6; i++) {
            fings[i].f_104203_ += Mth.m_14031_(age * 0.3f + i * 1.9f) * (state == 2 ? 0.5f : 0.15f);
        }
        // --- reazione al danno ---
        if (hurt > 0f) {
            head.f_104205_ += hurt * 1.0f * Mth.m_14031_(age * 2.7f);
            chest.f_104203_ -= hurt * 0.3f;
        }
    }
}
