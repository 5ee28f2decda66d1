/*
 * Builds, stores and animates a jointed humanoid model for SmilerEntity. createBodyLayer declares
 * a tree of named parts with fixed rest poses. The constructor pulls each of those parts out of
 * the built tree into a field, and the per-frame method poses them. Each animation pass first
 * calls resetPose to write the rest values back, then adds offsets driven by walk phase, age in
 * ticks, aggression, hurt time and an entity seed. The rest numbers appear twice, in
 * createBodyLayer and in resetPose, and the part names appear twice, in createBodyLayer and in the
 * constructor, so each pair must be edited together.
 */
package com.selvotro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.selvotro.entity.SmilerEntity;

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
 * Holds one final field per named part; the pose values of these parts are rewritten in place
 * every frame, first by resetPose and then by the animation method.
 */
public class SmilerModel extends EntityModel<SmilerEntity> {

    /**
     * This is the part named "root" inside the tree given to the constructor, not that tree
     * itself; the render method hands the draw call to it.
     */
    public final ModelPart root;
    /**
     * Spine and head chain, nested hips, belly, chest, neck, head, jaw in that order, so a change
     * on an upper link also carries every link after it.
     */
    public final ModelPart hips, belly, chest, neck, head, jaw;
    /**
     * Left arm chain; each of the three fingers, numbered 0 to 2, carries its own tip part.
     */
    public final ModelPart arm_l, forearm_l, hand_l, fingerl0, fingertipl0, fingerl1, fingertipl1, fingerl2, fingertipl2;
    public final ModelPart arm_r, forearm_r, hand_r, fingerr0, fingertipr0, fingerr1, fingertipr1, fingerr2, fingertipr2;
    /**
     * Legs hang from hips, so the walk bob and the aggressive jitter applied to hips move the legs
     * as well.
     */
    public final ModelPart leg_l, shin_l, foot_l;
    public final ModelPart leg_r, shin_r, foot_r;

    /**
     * The parameter root is the top of the built layer and shadows the field. Every lookup
     * restarts from it and follows the names declared in createBodyLayer; for example, jaw is
     * reached through root, hips, belly, chest, neck, head, jaw. Renaming or reparenting a part
     * there needs the matching chain here changed too.
     */
    public SmilerModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.hips = root.m_171324_("root").m_171324_("hips");
        this.belly = root.m_171324_("root").m_171324_("hips").m_171324_("belly");
        this.chest = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest");
        this.neck = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("neck");
        this.head = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("neck").m_171324_("head");
        this.jaw = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("neck").m_171324_("head").m_171324_("jaw");

        // Arms branch from chest, so the breathing term on chest also tilts both arm chains.
        this.arm_l = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l");
        this.forearm_l = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l");
        this.hand_l = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l");
        this.fingerl0 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl0");
        this.fingertipl0 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl0").m_171324_("fingertipl0");
        this.fingerl1 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl1");
        this.fingertipl1 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl1").m_171324_("fingertipl1");
        this.fingerl2 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl2");
        this.fingertipl2 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl2").m_171324_("fingertipl2");

        this.arm_r = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r");
        this.forearm_r = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r");
        this.hand_r = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r");
        this.fingerr0 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr0");
        this.fingertipr0 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr0").m_171324_("fingertipr0");
        this.fingerr1 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr1");
        this.fingertipr1 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr1").m_171324_("fingertipr1");
        this.fingerr2 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr2");
        this.fingertipr2 = root.m_171324_("root").m_171324_("hips").m_171324_("belly").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr2").m_171324_("fingertipr2");

        // Leg chains branch from hips beside belly, not from belly, so the spine tilt does not
        // reach them.
        this.leg_l = root.m_171324_("root").m_171324_("hips").m_171324_("leg_l");
        this.shin_l = root.m_171324_("root").m_171324_("hips").m_171324_("leg_l").m_171324_("shin_l");
        this.foot_l = root.m_171324_("root").m_171324_("hips").m_171324_("leg_l").m_171324_("shin_l").m_171324_("foot_l");

        this.leg_r = root.m_171324_("root").m_171324_("hips").m_171324_("leg_r");
        this.shin_r = root.m_171324_("root").m_171324_("hips").m_171324_("leg_r").m_171324_("shin_r");
        this.foot_r = root.m_171324_("root").m_171324_("hips").m_171324_("leg_r").m_171324_("shin_r").m_171324_("foot_r");
    }

    /**
     * Builds the part tree once. Each part is added under its parent by name, with a list of boxes
     * and six pose numbers that resetPose writes back in the same order. A pose number changed
     * here must be repeated in resetPose, or the model jumps to the old value from the first
     * animated frame on.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root holds no boxes and sits at 24 on the second axis; hips under it at -30 places the
        // hip origin at a net 24 - 30 = -6 before any rotation.
        PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_().m_171514_(108, 21).m_171488_(-5.0F, -5.0F, -2.5F, 10.0F, 5.0F, 5.0F, new CubeDeformation(0.2F)), PartPose.m_171423_(0.0F, -30.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Belly and chest carry rest values of 0.1 and 0.38 on their first angle; the breathing
        // term in the animation method moves chest around its 0.38.
        PartDefinition belly = hips.m_171599_("belly", CubeListBuilder.m_171558_().m_171514_(212, 0).m_171481_(-4.0F, -10.0F, -2.5F, 8.0F, 10.0F, 5.0F)
                .m_171514_(42, 21).m_171488_(-4.5F, -6.0F, -2.7F, 9.0F, 6.0F, 5.0F, new CubeDeformation(0.3F)), PartPose.m_171423_(0.0F, -5.0F, 0.0F, 0.1F, 0.0F, 0.0F));
        PartDefinition chest = belly.m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(104, 0).m_171481_(-6.0F, -11.0F, -3.0F, 12.0F, 11.0F, 6.0F)
                .m_171514_(112, 34).m_171481_(-1.0F, -10.0F, 2.8F, 2.0F, 1.0F, 1.0F)
                .m_171514_(118, 34).m_171481_(-1.0F, -7.5F, 2.8F, 2.0F, 1.0F, 1.0F)
                .m_171514_(124, 34).m_171481_(-1.0F, -5.0F, 2.8F, 2.0F, 1.0F, 1.0F)
                .m_171514_(130, 34).m_171481_(-1.0F, -2.5F, 2.8F, 2.0F, 1.0F, 1.0F)
                .m_171514_(70, 21).m_171488_(-6.5F, -4.0F, -3.2F, 13.0F, 5.0F, 6.0F, new CubeDeformation(0.3F)), PartPose.m_171423_(0.0F, -10.0F, 0.0F, 0.38F, 0.0F, 0.0F));
        // Head rests at -0.5 on the first angle and 0.6 on the third; the animation adds yaw,
        // pitch and roll on top of these values rather than replacing them.
        PartDefinition neck = chest.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(178, 21).m_171481_(-1.5F, -5.0F, -1.5F, 3.0F, 5.0F, 3.0F), PartPose.m_171423_(0.0F, -11.0F, 0.0F, 0.3F, 0.0F, 0.0F));
        PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-6.0F, -12.0F, -6.0F, 12.0F, 9.0F, 12.0F)
                .m_171514_(56, 34).m_171481_(-6.5F, -3.5F, -6.4F, 13.0F, 2.0F, 1.0F)
                .m_171514_(136, 34).m_171481_(-6.5F, -2.0F, -6.2F, 13.0F, 1.0F, 1.0F)
                .m_171514_(0, 21).m_171481_(-5.5F, -3.0F, -5.5F, 11.0F, 3.0F, 10.0F)
                .m_171514_(40, 34).m_171481_(-4.6F, -9.0F, -6.7F, 3.0F, 3.0F, 1.0F)
                .m_171514_(48, 34).m_171481_(1.6F, -9.0F, -6.7F, 3.0F, 3.0F, 1.0F), PartPose.m_171423_(0.0F, -5.0F, 0.0F, -0.5F, 0.0F, 0.6F));
        // Jaw gets no local variable because nothing is added under it; its rest angle of 0.18 is
        // the base that the animation's jaw terms add to.
        head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(164, 0).m_171481_(-6.0F, 0.0F, -10.0F, 12.0F, 4.0F, 12.0F)
                .m_171514_(84, 34).m_171481_(-6.5F, -1.5F, -10.4F, 13.0F, 2.0F, 1.0F)
                .m_171514_(138, 21).m_171481_(-5.5F, -0.6F, -9.5F, 11.0F, 1.0F, 9.0F), PartPose.m_171423_(0.0F, -3.0F, 4.0F, 0.18F, 0.0F, 0.0F));

        // The arms mirror each other on x (6.5 and -6.5) and on the third angle (-0.12 and 0.12).
        // The finger poses further down are identical on both hands, not mirrored.
        PartDefinition arm_l = chest.m_171599_("arm_l", CubeListBuilder.m_171558_().m_171514_(48, 0).m_171481_(-1.0F, -0.5F, -1.0F, 2.0F, 17.0F, 2.0F), PartPose.m_171423_(6.5F, -10.0F, 0.0F, -0.1F, 0.0F, -0.12F));
        // Forearm and hand each start at 16 along their parent's second axis, which is near the
        // end of the parent's box (17 and 16 long), so each joint sits at the end of the segment
        // above it.
        PartDefinition forearm_l = arm_l.m_171599_("forearm_l", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F), PartPose.m_171423_(0.0F, 16.0F, 0.0F, -0.25F, 0.0F, 0.0F));
        PartDefinition hand_l = forearm_l.m_171599_("hand_l", CubeListBuilder.m_171558_().m_171514_(214, 21).m_171481_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F), PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        // Fingers sit at x -1, 0 and 1, 4 below the hand, with the outer two splayed by -0.12 and
        // 0.12. Each tip starts at 7, the finger box length, with a rest bend of -0.5.
        PartDefinition fingerl0 = hand_l.m_171599_("fingerl0", CubeListBuilder.m_171558_().m_171514_(190, 21).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.m_171423_(-1.0F, 4.0F, 0.0F, -0.2F, 0.0F, -0.12F));
        fingerl0.m_171599_("fingertipl0", CubeListBuilder.m_171558_().m_171514_(16, 34).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        PartDefinition fingerl1 = hand_l.m_171599_("fingerl1", CubeListBuilder.m_171558_().m_171514_(194, 21).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.m_171423_(0.0F, 4.0F, 0.0F, -0.2F, 0.0F, 0.0F));
        fingerl1.m_171599_("fingertipl1", CubeListBuilder.m_171558_().m_171514_(20, 34).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        PartDefinition fingerl2 = hand_l.m_171599_("fingerl2", CubeListBuilder.m_171558_().m_171514_(198, 21).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.m_171423_(1.0F, 4.0F, 0.0F, -0.2F, 0.0F, 0.12F));
        fingerl2.m_171599_("fingertipl2", CubeListBuilder.m_171558_().m_171514_(24, 34).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5F, 0.0F, 0.0F));

        PartDefinition arm_r = chest.m_171599_("arm_r", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-1.0F, -0.5F, -1.0F, 2.0F, 17.0F, 2.0F), PartPose.m_171423_(-6.5F, -10.0F, 0.0F, -0.1F, 0.0F, 0.12F));
        PartDefinition forearm_r = arm_r.m_171599_("forearm_r", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 16.0F, 2.0F), PartPose.m_171423_(0.0F, 16.0F, 0.0F, -0.25F, 0.0F, 0.0F));
        PartDefinition hand_r = forearm_r.m_171599_("hand_r", CubeListBuilder.m_171558_().m_171514_(224, 21).m_171481_(-1.5F, 0.0F, -1.0F, 3.0F, 4.0F, 2.0F), PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        PartDefinition fingerr0 = hand_r.m_171599_("fingerr0", CubeListBuilder.m_171558_().m_171514_(202, 21).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.m_171423_(-1.0F, 4.0F, 0.0F, -0.2F, 0.0F, -0.12F));
        fingerr0.m_171599_("fingertipr0", CubeListBuilder.m_171558_().m_171514_(28, 34).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        PartDefinition fingerr1 = hand_r.m_171599_("fingerr1", CubeListBuilder.m_171558_().m_171514_(206, 21).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.m_171423_(0.0F, 4.0F, 0.0F, -0.2F, 0.0F, 0.0F));
        fingerr1.m_171599_("fingertipr1", CubeListBuilder.m_171558_().m_171514_(32, 34).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5F, 0.0F, 0.0F));
        PartDefinition fingerr2 = hand_r.m_171599_("fingerr2", CubeListBuilder.m_171558_().m_171514_(210, 21).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 7.0F, 1.0F), PartPose.m_171423_(1.0F, 4.0F, 0.0F, -0.2F, 0.0F, 0.12F));
        fingerr2.m_171599_("fingertipr2", CubeListBuilder.m_171558_().m_171514_(36, 34).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5F, 0.0F, 0.0F));

        // Leg at ±2.5, shin at 15 and foot at 14 match the 15 and 14 lengths of the boxes above
        // them.
        PartDefinition leg_l = hips.m_171599_("leg_l", CubeListBuilder.m_171558_().m_171514_(80, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 15.0F, 3.0F), PartPose.m_171423_(2.5F, 0.0F, 0.0F, -0.12F, 0.0F, 0.0F));
        PartDefinition shin_l = leg_l.m_171599_("shin_l", CubeListBuilder.m_171558_().m_171514_(140, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 14.0F, 3.0F), PartPose.m_171423_(0.0F, 15.0F, 0.0F, 0.15F, 0.0F, 0.0F));
        shin_l.m_171599_("foot_l", CubeListBuilder.m_171558_().m_171514_(234, 21).m_171481_(-1.5F, 0.0F, -4.0F, 3.0F, 1.0F, 5.0F), PartPose.m_171423_(0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        PartDefinition leg_r = hips.m_171599_("leg_r", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 15.0F, 3.0F), PartPose.m_171423_(-2.5F, 0.0F, 0.0F, -0.12F, 0.0F, 0.0F));
        PartDefinition shin_r = leg_r.m_171599_("shin_r", CubeListBuilder.m_171558_().m_171514_(152, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 14.0F, 3.0F), PartPose.m_171423_(0.0F, 15.0F, 0.0F, 0.15F, 0.0F, 0.0F));
        shin_r.m_171599_("foot_r", CubeListBuilder.m_171558_().m_171514_(0, 34).m_171481_(-1.5F, 0.0F, -4.0F, 3.0F, 1.0F, 5.0F), PartPose.m_171423_(0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // The coordinate pairs given before each box stay within these two bounds, the largest
        // being 234 and 34.
        return LayerDefinition.m_171565_(meshdefinition, 256, 64);
    }

    // Restores every part to its layer default so the animation offsets don't accumulate between frames.
    private void resetPose() {
        // For each part the first six values are that part's pose numbers from createBodyLayer in
        // the same order, followed by a group of three values set together.
        root.f_104200_ = 0.0F;
        root.f_104201_ = 24.0F;
        root.f_104202_ = 0.0F;
        root.f_104203_ = 0.0F;
        root.f_104204_ = 0.0F;
        root.f_104205_ = 0.0F;
        // Root's group of three is set to 0.5, while the same group on every other part is set to
        // 1.0.
        root.f_233553_ = root.f_233554_ = root.f_233555_ = 0.5F;

        hips.f_104200_ = 0.0F;
        // Hips must go back to -30 here because the walk subtracts a bob from this value, and
        // aggression adds jitter to the first and third values.
        hips.f_104201_ = -30.0F;
        hips.f_104202_ = 0.0F;
        hips.f_104203_ = 0.0F;
        hips.f_104204_ = 0.0F;
        hips.f_104205_ = 0.0F;
        hips.f_233553_ = hips.f_233554_ = hips.f_233555_ = 1.0F;

        belly.f_104200_ = 0.0F;
        belly.f_104201_ = -5.0F;
        belly.f_104202_ = 0.0F;
        belly.f_104203_ = 0.1F;
        belly.f_104204_ = 0.0F;
        belly.f_104205_ = 0.0F;
        belly.f_233553_ = belly.f_233554_ = belly.f_233555_ = 1.0F;

        chest.f_104200_ = 0.0F;
        chest.f_104201_ = -10.0F;
        chest.f_104202_ = 0.0F;
        chest.f_104203_ = 0.38F;
        chest.f_104204_ = 0.0F;
        chest.f_104205_ = 0.0F;
        chest.f_233553_ = chest.f_233554_ = chest.f_233555_ = 1.0F;

        neck.f_104200_ = 0.0F;
        neck.f_104201_ = -11.0F;
        neck.f_104202_ = 0.0F;
        neck.f_104203_ = 0.3F;
        neck.f_104204_ = 0.0F;
        neck.f_104205_ = 0.0F;
        neck.f_233553_ = neck.f_233554_ = neck.f_233555_ = 1.0F;

        head.f_104200_ = 0.0F;
        head.f_104201_ = -5.0F;
        head.f_104202_ = 0.0F;
        head.f_104203_ = -0.5F;
        head.f_104204_ = 0.0F;
        head.f_104205_ = 0.6F;
        head.f_233553_ = head.f_233554_ = head.f_233555_ = 1.0F;

        jaw.f_104200_ = 0.0F;
        jaw.f_104201_ = -3.0F;
        jaw.f_104202_ = 4.0F;
        // Jaw returns to 0.18 because every frame adds the open amount, the twitch and the hurt
        // term to it.
        jaw.f_104203_ = 0.18F;
        jaw.f_104204_ = 0.0F;
        jaw.f_104205_ = 0.0F;
        jaw.f_233553_ = jaw.f_233554_ = jaw.f_233555_ = 1.0F;

        arm_l.f_104200_ = 6.5F;
        arm_l.f_104201_ = -10.0F;
        arm_l.f_104202_ = 0.0F;
        arm_l.f_104203_ = -0.1F;
        arm_l.f_104204_ = 0.0F;
        arm_l.f_104205_ = -0.12F;
        arm_l.f_233553_ = arm_l.f_233554_ = arm_l.f_233555_ = 1.0F;

        forearm_l.f_104200_ = 0.0F;
        forearm_l.f_104201_ = 16.0F;
        forearm_l.f_104202_ = 0.0F;
        forearm_l.f_104203_ = -0.25F;
        forearm_l.f_104204_ = 0.0F;
        forearm_l.f_104205_ = 0.0F;
        forearm_l.f_233553_ = forearm_l.f_233554_ = forearm_l.f_233555_ = 1.0F;

        hand_l.f_104200_ = 0.0F;
        hand_l.f_104201_ = 16.0F;
        hand_l.f_104202_ = 0.0F;
        hand_l.f_104203_ = 0.0F;
        hand_l.f_104204_ = 0.0F;
        hand_l.f_104205_ = 0.0F;
        hand_l.f_233553_ = hand_l.f_233554_ = hand_l.f_233555_ = 1.0F;

        fingerl0.f_104200_ = -1.0F;
        fingerl0.f_104201_ = 4.0F;
        fingerl0.f_104202_ = 0.0F;
        fingerl0.f_104203_ = -0.2F;
        fingerl0.f_104204_ = 0.0F;
        fingerl0.f_104205_ = -0.12F;
        fingerl0.f_233553_ = fingerl0.f_233554_ = fingerl0.f_233555_ = 1.0F;

        fingertipl0.f_104200_ = 0.0F;
        fingertipl0.f_104201_ = 7.0F;
        fingertipl0.f_104202_ = 0.0F;
        fingertipl0.f_104203_ = -0.5F;
        fingertipl0.f_104204_ = 0.0F;
        fingertipl0.f_104205_ = 0.0F;
        fingertipl0.f_233553_ = fingertipl0.f_233554_ = fingertipl0.f_233555_ = 1.0F;

        fingerl1.f_104200_ = 0.0F;
        fingerl1.f_104201_ = 4.0F;
        fingerl1.f_104202_ = 0.0F;
        fingerl1.f_104203_ = -0.2F;
        fingerl1.f_104204_ = 0.0F;
        fingerl1.f_104205_ = 0.0F;
        fingerl1.f_233553_ = fingerl1.f_233554_ = fingerl1.f_233555_ = 1.0F;

        fingertipl1.f_104200_ = 0.0F;
        fingertipl1.f_104201_ = 7.0F;
        fingertipl1.f_104202_ = 0.0F;
        fingertipl1.f_104203_ = -0.5F;
        fingertipl1.f_104204_ = 0.0F;
        fingertipl1.f_104205_ = 0.0F;
        fingertipl1.f_233553_ = fingertipl1.f_233554_ = fingertipl1.f_233555_ = 1.0F;

        fingerl2.f_104200_ = 1.0F;
        fingerl2.f_104201_ = 4.0F;
        fingerl2.f_104202_ = 0.0F;
        fingerl2.f_104203_ = -0.2F;
        fingerl2.f_104204_ = 0.0F;
        fingerl2.f_104205_ = 0.12F;
        fingerl2.f_233553_ = fingerl2.f_233554_ = fingerl2.f_233555_ = 1.0F;

        fingertipl2.f_104200_ = 0.0F;
        fingertipl2.f_104201_ = 7.0F;
        fingertipl2.f_104202_ = 0.0F;
        fingertipl2.f_104203_ = -0.5F;
        fingertipl2.f_104204_ = 0.0F;
        fingertipl2.f_104205_ = 0.0F;
        fingertipl2.f_233553_ = fingertipl2.f_233554_ = fingertipl2.f_233555_ = 1.0F;

        arm_r.f_104200_ = -6.5F;
        arm_r.f_104201_ = -10.0F;
        arm_r.f_104202_ = 0.0F;
        arm_r.f_104203_ = -0.1F;
        arm_r.f_104204_ = 0.0F;
        arm_r.f_104205_ = 0.12F;
        arm_r.f_233553_ = arm_r.f_233554_ = arm_r.f_233555_ = 1.0F;

        forearm_r.f_104200_ = 0.0F;
        forearm_r.f_104201_ = 16.0F;
        forearm_r.f_104202_ = 0.0F;
        forearm_r.f_104203_ = -0.25F;
        forearm_r.f_104204_ = 0.0F;
        forearm_r.f_104205_ = 0.0F;
        forearm_r.f_233553_ = forearm_r.f_233554_ = forearm_r.f_233555_ = 1.0F;

        hand_r.f_104200_ = 0.0F;
        hand_r.f_104201_ = 16.0F;
        hand_r.f_104202_ = 0.0F;
        hand_r.f_104203_ = 0.0F;
        hand_r.f_104204_ = 0.0F;
        hand_r.f_104205_ = 0.0F;
        hand_r.f_233553_ = hand_r.f_233554_ = hand_r.f_233555_ = 1.0F;

        fingerr0.f_104200_ = -1.0F;
        fingerr0.f_104201_ = 4.0F;
        fingerr0.f_104202_ = 0.0F;
        fingerr0.f_104203_ = -0.2F;
        fingerr0.f_104204_ = 0.0F;
        fingerr0.f_104205_ = -0.12F;
        fingerr0.f_233553_ = fingerr0.f_233554_ = fingerr0.f_233555_ = 1.0F;

        fingertipr0.f_104200_ = 0.0F;
        fingertipr0.f_104201_ = 7.0F;
        fingertipr0.f_104202_ = 0.0F;
        fingertipr0.f_104203_ = -0.5F;
        fingertipr0.f_104204_ = 0.0F;
        fingertipr0.f_104205_ = 0.0F;
        fingertipr0.f_233553_ = fingertipr0.f_233554_ = fingertipr0.f_233555_ = 1.0F;

        fingerr1.f_104200_ = 0.0F;
        fingerr1.f_104201_ = 4.0F;
        fingerr1.f_104202_ = 0.0F;
        fingerr1.f_104203_ = -0.2F;
        fingerr1.f_104204_ = 0.0F;
        fingerr1.f_104205_ = 0.0F;
        fingerr1.f_233553_ = fingerr1.f_233554_ = fingerr1.f_233555_ = 1.0F;

        fingertipr1.f_104200_ = 0.0F;
        fingertipr1.f_104201_ = 7.0F;
        fingertipr1.f_104202_ = 0.0F;
        fingertipr1.f_104203_ = -0.5F;
        fingertipr1.f_104204_ = 0.0F;
        fingertipr1.f_104205_ = 0.0F;
        fingertipr1.f_233553_ = fingertipr1.f_233554_ = fingertipr1.f_233555_ = 1.0F;

        fingerr2.f_104200_ = 1.0F;
        fingerr2.f_104201_ = 4.0F;
        fingerr2.f_104202_ = 0.0F;
        fingerr2.f_104203_ = -0.2F;
        fingerr2.f_104204_ = 0.0F;
        fingerr2.f_104205_ = 0.12F;
        fingerr2.f_233553_ = fingerr2.f_233554_ = fingerr2.f_233555_ = 1.0F;

        fingertipr2.f_104200_ = 0.0F;
        fingertipr2.f_104201_ = 7.0F;
        fingertipr2.f_104202_ = 0.0F;
        fingertipr2.f_104203_ = -0.5F;
        fingertipr2.f_104204_ = 0.0F;
        fingertipr2.f_104205_ = 0.0F;
        fingertipr2.f_233553_ = fingertipr2.f_233554_ = fingertipr2.f_233555_ = 1.0F;

        leg_l.f_104200_ = 2.5F;
        leg_l.f_104201_ = 0.0F;
        leg_l.f_104202_ = 0.0F;
        leg_l.f_104203_ = -0.12F;
        leg_l.f_104204_ = 0.0F;
        leg_l.f_104205_ = 0.0F;
        leg_l.f_233553_ = leg_l.f_233554_ = leg_l.f_233555_ = 1.0F;

        shin_l.f_104200_ = 0.0F;
        shin_l.f_104201_ = 15.0F;
        shin_l.f_104202_ = 0.0F;
        shin_l.f_104203_ = 0.15F;
        shin_l.f_104204_ = 0.0F;
        shin_l.f_104205_ = 0.0F;
        shin_l.f_233553_ = shin_l.f_233554_ = shin_l.f_233555_ = 1.0F;

        foot_l.f_104200_ = 0.0F;
        foot_l.f_104201_ = 14.0F;
        foot_l.f_104202_ = 0.0F;
        foot_l.f_104203_ = 0.0F;
        foot_l.f_104204_ = 0.0F;
        foot_l.f_104205_ = 0.0F;
        foot_l.f_233553_ = foot_l.f_233554_ = foot_l.f_233555_ = 1.0F;

        leg_r.f_104200_ = -2.5F;
        leg_r.f_104201_ = 0.0F;
        leg_r.f_104202_ = 0.0F;
        leg_r.f_104203_ = -0.12F;
        leg_r.f_104204_ = 0.0F;
        leg_r.f_104205_ = 0.0F;
        leg_r.f_233553_ = leg_r.f_233554_ = leg_r.f_233555_ = 1.0F;

        shin_r.f_104200_ = 0.0F;
        shin_r.f_104201_ = 15.0F;
        shin_r.f_104202_ = 0.0F;
        shin_r.f_104203_ = 0.15F;
        shin_r.f_104204_ = 0.0F;
        shin_r.f_104205_ = 0.0F;
        shin_r.f_233553_ = shin_r.f_233554_ = shin_r.f_233555_ = 1.0F;

        foot_r.f_104200_ = 0.0F;
        foot_r.f_104201_ = 14.0F;
        foot_r.f_104202_ = 0.0F;
        foot_r.f_104203_ = 0.0F;
        foot_r.f_104204_ = 0.0F;
        foot_r.f_104205_ = 0.0F;
        foot_r.f_233553_ = foot_r.f_233554_ = foot_r.f_233555_ = 1.0F;
    }

    /**
     * Passes the draw call, with its light, overlay and colour values, to root alone; every other
     * field is a descendant of root, by the constructor's chains.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Poses the parts for one frame. resetPose must run first because every change below is an
     * offset added to a rest value. Later blocks stack onto earlier ones: the aggressive arm lift
     * adds to the idle sway, and the hurt shake adds to the twitch.
     */
    @Override
    public void m_6973_(SmilerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.resetPose();

        // Factor for turning degrees into radians; a yaw of 30 becomes about 0.524.
        float deg2rad = (float) Math.PI / 180F;
        float speed = 0.62f, degree = 0.6f;
        // Caps swing strength at 1, so the walk terms stay within their stated maximums, for
        // example a leg angle of 0.6.
        limbSwingAmount = Math.min(1.0F, limbSwingAmount);

        // Passed as the seed to Anim; the calm jaw call adds 5 to it, so the jaw uses a different
        // seed from the head.
        int seed = entity.m_19879_();
        boolean isAggressive = entity.m_5912_();
        // Hurt time divided by 10, so 10 gives 1.0 and 5 gives 0.5; zero or less gives 0, which
        // switches off both hurt terms at the end.
        float hurt = entity.f_20916_ > 0 ? entity.f_20916_ / 10.0F : 0.0F;

        // gait values snapped to half steps for a jerky walk
        float sin = Math.round(Mth.m_14031_(limbSwing * speed) * 2f) / 2f;
        // Doubling, rounding and halving leaves only -1, -0.5, 0, 0.5 or 1. For example, 0.7
        // becomes round(1.4)/2 = 0.5 and 0.8 becomes round(1.6)/2 = 1.0.
        float cos = Math.round(Mth.m_14089_(limbSwing * speed) * 2f) / 2f;

        // Legs swing opposite each other: with sin at 1 and full swing, leg_l gains 0.6 and leg_r
        // loses 0.6 from their -0.12 rest.
        leg_l.f_104203_ += degree * sin * limbSwingAmount;
        leg_r.f_104203_ -= degree * sin * limbSwingAmount;

        // Each shin bends only on its own half of the cycle, left when cos is negative and right
        // when it is positive, by up to 0.7; when cos is 0 neither shin bends.
        shin_l.f_104203_ += 0.7f * Math.max(0f, -cos) * limbSwingAmount;
        shin_r.f_104203_ += 0.7f * Math.max(0f, cos) * limbSwingAmount;

        // Hips move by up to 0.8 on the second axis at each stride peak, from -30 to -30.8 when
        // |sin| and swing are both 1; at sin 0 there is no bob.
        hips.f_104201_ -= 0.8f * Math.abs(sin) * limbSwingAmount;

        float breatheSpeed = 0.18f, breatheDegree = 0.03f;
        // Adds an age-driven term scaled by 0.03 to the chest's 0.38 rest angle, independent of
        // walking.
        chest.f_104203_ += breatheDegree * Mth.m_14031_(ageInTicks * breatheSpeed);

        // Arms sway slowly with age, the right arm shifted by 2.2 in phase. Each arm also swings
        // against the leg on its own side at half that leg's amount: arm_l subtracts where leg_l
        // adds, and arm_r adds where leg_r subtracts.
        arm_l.f_104203_ += Mth.m_14031_(ageInTicks * 0.05f) * 0.06f - degree * sin * 0.5f * limbSwingAmount;
        arm_r.f_104203_ += Mth.m_14031_(ageInTicks * 0.05f + 2.2f) * 0.06f + degree * sin * 0.5f * limbSwingAmount;

        // when aggressive, raise the arms forward and make the hips jitter
        if (isAggressive) {
            // Aggression lifts the arms unevenly, the left by 1.45 and the right by 0.95 on the
            // first angle, each with a 0.1 wobble. It also spreads them on the third angle by
            // +0.15 and -0.35. All of these add to the sway and walk swing above.
            arm_l.f_104203_ -= 1.45f + 0.1f * Mth.m_14031_(ageInTicks * 0.9f);
            arm_r.f_104203_ -= 0.95f + 0.1f * Mth.m_14031_(ageInTicks * 0.7f + 1.0f);
            arm_l.f_104205_ += 0.15f;
            arm_r.f_104205_ -= 0.35f;

            // Forearms bend further by 0.20 and 0.55, keeping the same left-right asymmetry.
            forearm_l.f_104203_ -= 0.20f;
            forearm_r.f_104203_ -= 0.55f;

            // Hips jitter by up to 0.25 on the first and third position values at fast rates (7.3
            // and 6.1 per tick); this shakes the whole body and both legs, since they hang from
            // hips.
            hips.f_104200_ += Mth.m_14031_(ageInTicks * 7.3f) * 0.25f;
            hips.f_104202_ += Mth.m_14089_(ageInTicks * 6.1f) * 0.25f;
        }

        // The two arrays are parallel: index i pairs finger i with its own tip, with the left hand
        // at 0 to 2 and the right at 3 to 5.
        ModelPart[] fingers = new ModelPart[] {
            fingerl0, fingerl1, fingerl2, fingerr0, fingerr1, fingerr2
        };
        ModelPart[] tips = new ModelPart[] {
            fingertipl0, fingertipl1, fingertipl2, fingertipr0, fingertipr1, fingertipr2
        };

        // The bound 6 must match both array lengths. Each finger gets phase i*1.7 and each tip
        // i*1.0, so the six move out of step. Amplitude rises from 0.15 and 0.20 to 0.45 and 0.50
        // when aggressive.
        for (int i = 0; i < 6; i++) {
            fingers[i].f_104203_ += Mth.m_14031_(ageInTicks * 0.35f + i * 1.7f) * (isAggressive ? 0.45f : 0.15f);
            tips[i].f_104203_ += Mth.m_14031_(ageInTicks * 0.50f + i * 1.0f) * (isAggressive ? 0.50f : 0.20f);
        }

        // Yaw is applied in full and pitch at 0.6 of the input, so a 30 degree pitch adds about
        // 0.314. A slow roll of up to 0.18 is added to the 0.6 rest roll.
        head.f_104204_ += netHeadYaw * deg2rad;
        head.f_104203_ += headPitch * deg2rad * 0.6f;
        head.f_104205_ += 0.18f * Mth.m_14031_(ageInTicks * 0.04f);

        // Only when calm, the holdCycle result is multiplied by π and added to yaw, so a result of
        // 1 turns the head by π on top of the look direction.
        if (!isAggressive) {
            head.f_104204_ += Anim.holdCycle(ageInTicks, 260f, seed) * (float) Math.PI;
        }

        // Applied in both states: the twitch value is taken from roll at 0.8, using the base seed
        // and argument 55.
        float twitch = Anim.twitch(ageInTicks, 55f, seed);
        head.f_104205_ -= twitch * 0.8f;

        // The aggressive jaw adds at least 0.45 to its 0.18 rest; the absolute value keeps the
        // varying part at zero or above, so the jaw never closes past that point.
        if (isAggressive) {
            jaw.f_104203_ += 0.45f + 0.30f * Math.abs(Mth.m_14031_(ageInTicks * 1.3f));
        } else {
            // The calm jaw gets a small 0.04 drift plus its own twitch at 0.8. That twitch uses
            // seed + 5 and argument 90, so it does not follow the head twitch.
            jaw.f_104203_ += 0.04f * Mth.m_14031_(ageInTicks * 0.12f) + Anim.twitch(ageInTicks, 90f, seed + 5) * 0.8f;
        }

        // Hurt opens the jaw in either state, by 0.5 at hurt 1.0, added after the state-specific
        // term.
        jaw.f_104203_ += hurt * 0.5f;

        // A fast roll shake of up to 0.9 times hurt, skipped when hurt is zero, so smaller hurt
        // values give a smaller shake.
        if (hurt > 0f) {
            head.f_104205_ += hurt * 0.9f * Mth.m_14031_(ageInTicks * 2.5f);
        }
    }
}
