/*
 * Builds, poses and draws a jointed model with a body, a neck, a head with a jaw, and six limbs of
 * two or three segments that end in claws. createBodyLayer defines the part tree, its rest poses
 * and a 256×64 texture. The constructor takes the root built from that definition and keeps a
 * field for each named part by walking the same name path. m_6973_ first copies every rest pose
 * back through resetPose and then only adds offsets derived from limb swing, age, look yaw and
 * entity state, so the reset must come first in each call. The rest numbers appear twice, in
 * createBodyLayer and in resetPose, and must stay identical; m_7695_ draws everything through the
 * single root part.
 */
package com.selvotro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.selvotro.entity.CrawlerEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The crawler: a six-legged body with a neck, a spined head and a hinged jaw.
 *
 * <p>Every joint is named and addressable so the animation can drive the limbs,
 * body, head and jaw individually.</p>
 */
public class CrawlerModel extends EntityModel<CrawlerEntity> {

    /**
     * Each field is a node of one tree: root holds body, body holds neck and the six upper limbs,
     * and each chain nests down to its claws, so any offset given to a parent also moves
     * everything under it.
     */
    public final ModelPart root, body, neck, head, jaw;
    public final ModelPart arm_l, arm_l_low, arm_l_claw0, arm_l_claw1, arm_l_claw2;
    public final ModelPart leg_l, leg_l_low, leg_l_claw0, leg_l_claw1, leg_l_claw2;
    /**
     * The mid limbs keep two claws rather than three, matching the two children created under
     * mid_l_low and mid_r_low.
     */
    public final ModelPart mid_l, mid_l_low, mid_l_claw0, mid_l_claw1;
    public final ModelPart arm_r, arm_r_low, arm_r_claw0, arm_r_claw1, arm_r_claw2;
    public final ModelPart leg_r, leg_r_low, leg_r_claw0, leg_r_claw1, leg_r_claw2;
    public final ModelPart mid_r, mid_r_low, mid_r_claw0, mid_r_claw1;

    /**
     * The parameter root is the top of the built tree and differs from the field this.root, which
     * is its child named "root". Every lookup restarts from the parameter and follows the full
     * name path, so each string must match the name given in createBodyLayer, and renaming or
     * re-parenting a part there means changing its path here too.
     */
    public CrawlerModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = root.m_171324_("root").m_171324_("body");
        this.neck = root.m_171324_("root").m_171324_("body").m_171324_("neck");
        this.head = root.m_171324_("root").m_171324_("body").m_171324_("neck").m_171324_("head");
        // jaw is reached through neck and head, so it inherits their offsets, including the head's
        // sweep and spins added in m_6973_.
        this.jaw = root.m_171324_("root").m_171324_("body").m_171324_("neck").m_171324_("head").m_171324_("jaw");

        // Each limb has three levels: the upper segment under body, a lower segment under it, and
        // the claws under the lower segment.
        this.arm_l = root.m_171324_("root").m_171324_("body").m_171324_("arm_l");
        this.arm_l_low = root.m_171324_("root").m_171324_("body").m_171324_("arm_l").m_171324_("arm_l_low");
        this.arm_l_claw0 = root.m_171324_("root").m_171324_("body").m_171324_("arm_l").m_171324_("arm_l_low").m_171324_("arm_l_claw0");
        this.arm_l_claw1 = root.m_171324_("root").m_171324_("body").m_171324_("arm_l").m_171324_("arm_l_low").m_171324_("arm_l_claw1");
        this.arm_l_claw2 = root.m_171324_("root").m_171324_("body").m_171324_("arm_l").m_171324_("arm_l_low").m_171324_("arm_l_claw2");
        this.leg_l = root.m_171324_("root").m_171324_("body").m_171324_("leg_l");
        this.leg_l_low = root.m_171324_("root").m_171324_("body").m_171324_("leg_l").m_171324_("leg_l_low");
        this.leg_l_claw0 = root.m_171324_("root").m_171324_("body").m_171324_("leg_l").m_171324_("leg_l_low").m_171324_("leg_l_claw0");
        this.leg_l_claw1 = root.m_171324_("root").m_171324_("body").m_171324_("leg_l").m_171324_("leg_l_low").m_171324_("leg_l_claw1");
        this.leg_l_claw2 = root.m_171324_("root").m_171324_("body").m_171324_("leg_l").m_171324_("leg_l_low").m_171324_("leg_l_claw2");
        this.mid_l = root.m_171324_("root").m_171324_("body").m_171324_("mid_l");
        this.mid_l_low = root.m_171324_("root").m_171324_("body").m_171324_("mid_l").m_171324_("mid_l_low");
        this.mid_l_claw0 = root.m_171324_("root").m_171324_("body").m_171324_("mid_l").m_171324_("mid_l_low").m_171324_("mid_l_claw0");
        this.mid_l_claw1 = root.m_171324_("root").m_171324_("body").m_171324_("mid_l").m_171324_("mid_l_low").m_171324_("mid_l_claw1");
        // The right-side chains repeat the left-side paths with _r in every name.
        this.arm_r = root.m_171324_("root").m_171324_("body").m_171324_("arm_r");
        this.arm_r_low = root.m_171324_("root").m_171324_("body").m_171324_("arm_r").m_171324_("arm_r_low");
        this.arm_r_claw0 = root.m_171324_("root").m_171324_("body").m_171324_("arm_r").m_171324_("arm_r_low").m_171324_("arm_r_claw0");
        this.arm_r_claw1 = root.m_171324_("root").m_171324_("body").m_171324_("arm_r").m_171324_("arm_r_low").m_171324_("arm_r_claw1");
        this.arm_r_claw2 = root.m_171324_("root").m_171324_("body").m_171324_("arm_r").m_171324_("arm_r_low").m_171324_("arm_r_claw2");
        this.leg_r = root.m_171324_("root").m_171324_("body").m_171324_("leg_r");
        this.leg_r_low = root.m_171324_("root").m_171324_("body").m_171324_("leg_r").m_171324_("leg_r_low");
        this.leg_r_claw0 = root.m_171324_("root").m_171324_("body").m_171324_("leg_r").m_171324_("leg_r_low").m_171324_("leg_r_claw0");
        this.leg_r_claw1 = root.m_171324_("root").m_171324_("body").m_171324_("leg_r").m_171324_("leg_r_low").m_171324_("leg_r_claw1");
        this.leg_r_claw2 = root.m_171324_("root").m_171324_("body").m_171324_("leg_r").m_171324_("leg_r_low").m_171324_("leg_r_claw2");
        this.mid_r = root.m_171324_("root").m_171324_("body").m_171324_("mid_r");
        this.mid_r_low = root.m_171324_("root").m_171324_("body").m_171324_("mid_r").m_171324_("mid_r_low");
        this.mid_r_claw0 = root.m_171324_("root").m_171324_("body").m_171324_("mid_r").m_171324_("mid_r_low").m_171324_("mid_r_claw0");
        this.mid_r_claw1 = root.m_171324_("root").m_171324_("body").m_171324_("mid_r").m_171324_("mid_r_low").m_171324_("mid_r_claw1");
    }

    /**
     * Parts are added parent first, since each child is created on the PartDefinition returned for
     * its parent; the strings given here are the keys the constructor follows.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // meshRoot is the unnamed top node and the part called "root" is added under it, which is
        // why every path in the constructor begins with "root".
        PartDefinition meshRoot = mesh.m_171576_();

        // "root" sits at 24 on the second axis and body at -22 below it, so body's origin ends up
        // at 2 overall; resetPose writes these same two values back.
        PartDefinition root = meshRoot.m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // the main carapace
        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 0).m_171481_(-6.0F, -4.0F, -11.0F, 12.0F, 7.0F, 22.0F)
                        // seam stripes across the top of the carapace
                        .m_171514_(186, 30).m_171481_(-6.5F, -4.6F, -8.0F, 13.0F, 1.0F, 1.0F)
                        .m_171514_(214, 30).m_171481_(-6.5F, -4.6F, -5.0F, 13.0F, 1.0F, 1.0F)
                        .m_171514_(0, 42).m_171481_(-6.5F, -4.6F, -2.0F, 13.0F, 1.0F, 1.0F)
                        .m_171514_(28, 42).m_171481_(-6.5F, -4.6F, 1.0F, 13.0F, 1.0F, 1.0F)
                        .m_171514_(56, 42).m_171481_(-6.5F, -4.6F, 4.0F, 13.0F, 1.0F, 1.0F)
                        .m_171514_(84, 42).m_171481_(-6.5F, -4.6F, 7.0F, 13.0F, 1.0F, 1.0F),
                PartPose.m_171423_(0.0F, -22.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // The neck is placed at -11 on the third axis, the same -11 that starts the body's first
        // box on that axis, and takes -0.9 as its fourth pose value.
        PartDefinition neck = body.m_171599_("neck",
                CubeListBuilder.m_171558_().m_171514_(76, 30).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171423_(0.0F, 1.0F, -11.0F, -0.9F, 0.0F, 0.0F));

        // The head's 5 on the second axis equals the 5 in the neck's box, and its sixth pose value
        // of 3.1416 is what m_6973_ adds its sweep and spins on top of, not a value they replace.
        PartDefinition head = neck.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(148, 0).m_171481_(-5.0F, -10.0F, -5.0F, 10.0F, 7.0F, 10.0F)
                        .m_171514_(112, 42).m_171481_(-4.0F, -3.0F, -5.3F, 8.0F, 1.0F, 1.0F)
                        .m_171514_(16, 30).m_171481_(-4.0F, -3.0F, -4.5F, 8.0F, 2.0F, 8.0F)
                        // thin spines of irregular height tufting the crown
                        .m_171514_(48, 30).m_171481_(-4.5F, -19.0F, -3.5F, 1.0F, 9.0F, 1.0F)
                        .m_171514_(0, 30).m_171481_(-3.0F, -21.0F, -5.1F, 1.0F, 11.0F, 1.0F)
                        .m_171514_(212, 0).m_171481_(-1.5F, -22.0F, -5.3F, 1.0F, 12.0F, 1.0F)
                        .m_171514_(8, 30).m_171481_(0.0F, -20.0F, -5.3F, 1.0F, 10.0F, 1.0F)
                        .m_171514_(216, 0).m_171481_(1.5F, -22.0F, -5.1F, 1.0F, 12.0F, 1.0F)
                        .m_171514_(52, 30).m_171481_(3.0F, -19.0F, -4.0F, 1.0F, 9.0F, 1.0F)
                        .m_171514_(64, 30).m_171481_(-4.5F, -18.0F, -0.5F, 1.0F, 8.0F, 1.0F)
                        .m_171514_(12, 30).m_171481_(-2.5F, -20.0F, 0.5F, 1.0F, 10.0F, 1.0F)
                        .m_171514_(56, 30).m_171481_(-0.5F, -19.0F, 1.5F, 1.0F, 9.0F, 1.0F)
                        .m_171514_(4, 30).m_171481_(1.5F, -21.0F, 0.5F, 1.0F, 11.0F, 1.0F)
                        .m_171514_(68, 30).m_171481_(3.5F, -18.0F, -0.5F, 1.0F, 8.0F, 1.0F)
                        .m_171514_(88, 30).m_171481_(-3.5F, -17.0F, 3.0F, 1.0F, 7.0F, 1.0F)
                        .m_171514_(72, 30).m_171481_(0.5F, -18.0F, 3.3F, 1.0F, 8.0F, 1.0F)
                        .m_171514_(60, 30).m_171481_(2.5F, -19.0F, 2.5F, 1.0F, 9.0F, 1.0F),
                PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.15F, 0.0F, 3.1416F));

        // The jaw hangs from head rather than neck, so every head offset carries it; m_6973_ moves
        // it only through its fourth pose value.
        head.m_171599_("jaw",
                CubeListBuilder.m_171558_()
                        .m_171514_(220, 0).m_171481_(-4.5F, 0.0F, -9.0F, 9.0F, 4.0F, 9.0F)
                        // toothy seam line
                        .m_171514_(130, 42).m_171481_(-4.0F, -1.0F, -9.3F, 8.0F, 1.0F, 1.0F)
                        .m_171514_(92, 30).m_171481_(-4.0F, -0.5F, -8.5F, 8.0F, 1.0F, 7.0F),
                PartPose.m_171423_(0.0F, -3.0F, 4.0F, 0.0F, 0.0F, 0.0F));

        // ----- front-left leg ------------------------------------------------------
        PartDefinition armL = body.m_171599_("arm_l",
                CubeListBuilder.m_171558_().m_171514_(100, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 16.0F, 3.0F),
                PartPose.m_171423_(6.0F, -1.0F, -9.0F, 0.0F, 0.35F, -2.25F));
        // The 16 on the second axis equals the 16 in arm_l's box, and each claw below uses 28 to
        // match arm_l_low's 28; the other chains keep the same rule with 15 and 27 for the hind
        // legs and 12 and 14 for the mid legs. Its sixth value 1.95 is opposite in sign to arm_l's
        // -2.25.
        PartDefinition armLLow = armL.m_171599_("arm_l_low",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 28.0F, 2.0F),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, 1.95F));
        // The three claws share one position and the same -0.3 sixth value and differ only in the
        // fourth value, -0.5, 0 and 0.5, so they spread evenly on either side of claw1.
        armLLow.m_171599_("arm_l_claw0",
                CubeListBuilder.m_171558_().m_171514_(122, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, 28.0F, 0.0F, -0.5F, 0.0F, -0.3F));
        armLLow.m_171599_("arm_l_claw1",
                CubeListBuilder.m_171558_().m_171514_(126, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, 28.0F, 0.0F, 0.0F, 0.0F, -0.3F));
        armLLow.m_171599_("arm_l_claw2",
                CubeListBuilder.m_171558_().m_171514_(130, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, 28.0F, 0.0F, 0.5F, 0.0F, -0.3F));

        // ----- hind-left leg -------------------------------------------------------
        PartDefinition legL = body.m_171599_("leg_l",
                CubeListBuilder.m_171558_().m_171514_(124, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 15.0F, 3.0F),
                PartPose.m_171423_(6.0F, -1.0F, 9.0F, 0.0F, -0.35F, -2.2F));
        // The hind-left chain follows the front one with shorter numbers: 15 to reach leg_l_low
        // and 27 to reach the claws, each matching the parent box's second size value.
        PartDefinition legLLow = legL.m_171599_("leg_l_low",
                CubeListBuilder.m_171558_().m_171514_(84, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 27.0F, 2.0F),
                PartPose.m_171423_(0.0F, 15.0F, 0.0F, 0.0F, 0.0F, 1.9F));
        legLLow.m_171599_("leg_l_claw0",
                CubeListBuilder.m_171558_().m_171514_(146, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, 27.0F, 0.0F, -0.5F, 0.0F, -0.3F));
        legLLow.m_171599_("leg_l_claw1",
                CubeListBuilder.m_171558_().m_171514_(150, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, -0.3F));
        legLLow.m_171599_("leg_l_claw2",
                CubeListBuilder.m_171558_().m_171514_(154, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.5F, 0.0F, -0.3F));

        // ----- mid-left leg --------------------------------------------------------
        PartDefinition midL = body.m_171599_("mid_l",
                CubeListBuilder.m_171558_().m_171514_(196, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                PartPose.m_171423_(6.0F, -2.0F, 0.0F, 0.1F, 0.0F, -2.4F));
        // mid_l_low also takes 0.3 as its fourth value, unlike the other lower segments, and its
        // claws get no sixth-value offset.
        PartDefinition midLLow = midL.m_171599_("mid_l_low",
                CubeListBuilder.m_171558_().m_171514_(188, 0).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 14.0F, 1.0F),
                PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.3F, 0.0F, 2.0F));
        midLLow.m_171599_("mid_l_claw0",
                CubeListBuilder.m_171558_().m_171514_(170, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171423_(0.0F, 14.0F, 0.0F, -0.4F, 0.0F, 0.0F));
        midLLow.m_171599_("mid_l_claw1",
                CubeListBuilder.m_171558_().m_171514_(174, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171423_(0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // ----- front-right leg -----------------------------------------------------
        PartDefinition armR = body.m_171599_("arm_r",
                CubeListBuilder.m_171558_().m_171514_(112, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 16.0F, 3.0F),
                PartPose.m_171423_(-6.0F, -1.0F, -9.0F, 0.0F, -0.35F, 2.25F));
        // Right limbs mirror the left ones: the first pose value and the fifth and sixth values
        // are negated (arm_l uses 6, 0.35 and -2.25; arm_r uses -6, -0.35 and 2.25), while the
        // other values match.
        PartDefinition armRLow = armR.m_171599_("arm_r_low",
                CubeListBuilder.m_171558_().m_171514_(8, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 28.0F, 2.0F),
                PartPose.m_171423_(0.0F, 16.0F, 0.0F, 0.0F, 0.0F, -1.95F));
        armRLow.m_171599_("arm_r_claw0",
                CubeListBuilder.m_171558_().m_171514_(134, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, 28.0F, 0.0F, -0.5F, 0.0F, 0.3F));
        armRLow.m_171599_("arm_r_claw1",
                CubeListBuilder.m_171558_().m_171514_(138, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, 28.0F, 0.0F, 0.0F, 0.0F, 0.3F));
        // Right claws use +0.3 as their sixth value where the left claws use -0.3, continuing the
        // mirror.
        armRLow.m_171599_("arm_r_claw2",
                CubeListBuilder.m_171558_().m_171514_(142, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 5.0F, 1.0F),
                PartPose.m_171423_(0.0F, 28.0F, 0.0F, 0.5F, 0.0F, 0.3F));

        // ----- hind-right leg ------------------------------------------------------
        PartDefinition legR = body.m_171599_("leg_r",
                CubeListBuilder.m_171558_().m_171514_(136, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 15.0F, 3.0F),
                PartPose.m_171423_(-6.0F, -1.0F, 9.0F, 0.0F, 0.35F, 2.2F));
        // Same mirror as the front pair: leg_r_low's -1.9 against leg_l_low's 1.9.
        PartDefinition legRLow = legR.m_171599_("leg_r_low",
                CubeListBuilder.m_171558_().m_171514_(92, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 27.0F, 2.0F),
                PartPose.m_171423_(0.0F, 15.0F, 0.0F, 0.0F, 0.0F, -1.9F));
        legRLow.m_171599_("leg_r_claw0",
                CubeListBuilder.m_171558_().m_171514_(158, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, 27.0F, 0.0F, -0.5F, 0.0F, 0.3F));
        legRLow.m_171599_("leg_r_claw1",
                CubeListBuilder.m_171558_().m_171514_(162, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, 0.3F));
        legRLow.m_171599_("leg_r_claw2",
                CubeListBuilder.m_171558_().m_171514_(166, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F),
                PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.5F, 0.0F, 0.3F));

        // ----- mid-right leg -------------------------------------------------------
        PartDefinition midR = body.m_171599_("mid_r",
                CubeListBuilder.m_171558_().m_171514_(204, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                PartPose.m_171423_(-6.0F, -2.0F, 0.0F, 0.1F, 0.0F, 2.4F));
        // mid_r_low keeps the 0.3 fourth value of its left twin and negates only the sixth, -2.0
        // against 2.0.
        PartDefinition midRLow = midR.m_171599_("mid_r_low",
                CubeListBuilder.m_171558_().m_171514_(192, 0).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 14.0F, 1.0F),
                PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.3F, 0.0F, -2.0F));
        midRLow.m_171599_("mid_r_claw0",
                CubeListBuilder.m_171558_().m_171514_(178, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171423_(0.0F, 14.0F, 0.0F, -0.4F, 0.0F, 0.0F));
        midRLow.m_171599_("mid_r_claw1",
                CubeListBuilder.m_171558_().m_171514_(182, 30).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F),
                PartPose.m_171423_(0.0F, 14.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // texture size 256×64
        return LayerDefinition.m_171565_(mesh, 256, 64);
    }

    /** Reset every part to its rest pose so rotations do not accumulate. */
    private void resetPose() {
        // Each part's first two lines restore the six numbers passed to its pose in
        // createBodyLayer, in the same order, and the third line sets f_233553_, f_233554_ and
        // f_233555_ together. If a pose is edited in only one of the two methods, the part snaps
        // to a different rest after the first m_6973_ call.
        root.f_104200_ = 0.0F; root.f_104201_ = 24.0F; root.f_104202_ = 0.0F;
        root.f_104203_ = 0.0F; root.f_104204_ = 0.0F; root.f_104205_ = 0.0F;
        root.f_233553_ = root.f_233554_ = root.f_233555_ = 0.5F;
        body.f_104200_ = 0.0F; body.f_104201_ = -22.0F; body.f_104202_ = 0.0F;
        body.f_104203_ = 0.0F; body.f_104204_ = 0.0F; body.f_104205_ = 0.0F;
        body.f_233553_ = body.f_233554_ = body.f_233555_ = 1.0F;
        neck.f_104200_ = 0.0F; neck.f_104201_ = 1.0F; neck.f_104202_ = -11.0F;
        neck.f_104203_ = -0.9F; neck.f_104204_ = 0.0F; neck.f_104205_ = 0.0F;
        neck.f_233553_ = neck.f_233554_ = neck.f_233555_ = 1.0F;
        head.f_104200_ = 0.0F; head.f_104201_ = 5.0F; head.f_104202_ = 0.0F;
        // The 3.1416 here must match createBodyLayer, because the head spins in m_6973_ are added
        // to it.
        head.f_104203_ = 0.15F; head.f_104204_ = 0.0F; head.f_104205_ = 3.1416F;
        head.f_233553_ = head.f_233554_ = head.f_233555_ = 1.0F;
        jaw.f_104200_ = 0.0F; jaw.f_104201_ = -3.0F; jaw.f_104202_ = 4.0F;
        jaw.f_104203_ = 0.0F; jaw.f_104204_ = 0.0F; jaw.f_104205_ = 0.0F;
        jaw.f_233553_ = jaw.f_233554_ = jaw.f_233555_ = 1.0F;
        // The sign of each upper limb's sixth value set here (negative for arm_l, leg_l and mid_l,
        // positive for their right twins) is the sign the reach array in m_6973_ mirrors.
        arm_l.f_104200_ = 6.0F; arm_l.f_104201_ = -1.0F; arm_l.f_104202_ = -9.0F;
        arm_l.f_104203_ = 0.0F; arm_l.f_104204_ = 0.35F; arm_l.f_104205_ = -2.25F;
        arm_l.f_233553_ = arm_l.f_233554_ = arm_l.f_233555_ = 1.0F;
        arm_l_low.f_104200_ = 0.0F; arm_l_low.f_104201_ = 16.0F; arm_l_low.f_104202_ = 0.0F;
        arm_l_low.f_104203_ = 0.0F; arm_l_low.f_104204_ = 0.0F; arm_l_low.f_104205_ = 1.95F;
        arm_l_low.f_233553_ = arm_l_low.f_233554_ = arm_l_low.f_233555_ = 1.0F;
        arm_l_claw0.f_104200_ = 0.0F; arm_l_claw0.f_104201_ = 28.0F; arm_l_claw0.f_104202_ = 0.0F;
        arm_l_claw0.f_104203_ = -0.5F; arm_l_claw0.f_104204_ = 0.0F; arm_l_claw0.f_104205_ = -0.3F;
        arm_l_claw0.f_233553_ = arm_l_claw0.f_233554_ = arm_l_claw0.f_233555_ = 1.0F;
        arm_l_claw1.f_104200_ = 0.0F; arm_l_claw1.f_104201_ = 28.0F; arm_l_claw1.f_104202_ = 0.0F;
        arm_l_claw1.f_104203_ = 0.0F; arm_l_claw1.f_104204_ = 0.0F; arm_l_claw1.f_104205_ = -0.3F;
        arm_l_claw1.f_233553_ = arm_l_claw1.f_233554_ = arm_l_claw1.f_233555_ = 1.0F;
        arm_l_claw2.f_104200_ = 0.0F; arm_l_claw2.f_104201_ = 28.0F; arm_l_claw2.f_104202_ = 0.0F;
        arm_l_claw2.f_104203_ = 0.5F; arm_l_claw2.f_104204_ = 0.0F; arm_l_claw2.f_104205_ = -0.3F;
        arm_l_claw2.f_233553_ = arm_l_claw2.f_233554_ = arm_l_claw2.f_233555_ = 1.0F;
        leg_l.f_104200_ = 6.0F; leg_l.f_104201_ = -1.0F; leg_l.f_104202_ = 9.0F;
        leg_l.f_104203_ = 0.0F; leg_l.f_104204_ = -0.35F; leg_l.f_104205_ = -2.2F;
        leg_l.f_233553_ = leg_l.f_233554_ = leg_l.f_233555_ = 1.0F;
        leg_l_low.f_104200_ = 0.0F; leg_l_low.f_104201_ = 15.0F; leg_l_low.f_104202_ = 0.0F;
        leg_l_low.f_104203_ = 0.0F; leg_l_low.f_104204_ = 0.0F; leg_l_low.f_104205_ = 1.9F;
        leg_l_low.f_233553_ = leg_l_low.f_233554_ = leg_l_low.f_233555_ = 1.0F;
        leg_l_claw0.f_104200_ = 0.0F; leg_l_claw0.f_104201_ = 27.0F; leg_l_claw0.f_104202_ = 0.0F;
        leg_l_claw0.f_104203_ = -0.5F; leg_l_claw0.f_104204_ = 0.0F; leg_l_claw0.f_104205_ = -0.3F;
        leg_l_claw0.f_233553_ = leg_l_claw0.f_233554_ = leg_l_claw0.f_233555_ = 1.0F;
        leg_l_claw1.f_104200_ = 0.0F; leg_l_claw1.f_104201_ = 27.0F; leg_l_claw1.f_104202_ = 0.0F;
        leg_l_claw1.f_104203_ = 0.0F; leg_l_claw1.f_104204_ = 0.0F; leg_l_claw1.f_104205_ = -0.3F;
        leg_l_claw1.f_233553_ = leg_l_claw1.f_233554_ = leg_l_claw1.f_233555_ = 1.0F;
        leg_l_claw2.f_104200_ = 0.0F; leg_l_claw2.f_104201_ = 27.0F; leg_l_claw2.f_104202_ = 0.0F;
        leg_l_claw2.f_104203_ = 0.5F; leg_l_claw2.f_104204_ = 0.0F; leg_l_claw2.f_104205_ = -0.3F;
        leg_l_claw2.f_233553_ = leg_l_claw2.f_233554_ = leg_l_claw2.f_233555_ = 1.0F;
        mid_l.f_104200_ = 6.0F; mid_l.f_104201_ = -2.0F; mid_l.f_104202_ = 0.0F;
        mid_l.f_104203_ = 0.1F; mid_l.f_104204_ = 0.0F; mid_l.f_104205_ = -2.4F;
        mid_l.f_233553_ = mid_l.f_233554_ = mid_l.f_233555_ = 1.0F;
        mid_l_low.f_104200_ = 0.0F; mid_l_low.f_104201_ = 12.0F; mid_l_low.f_104202_ = 0.0F;
        mid_l_low.f_104203_ = 0.3F; mid_l_low.f_104204_ = 0.0F; mid_l_low.f_104205_ = 2.0F;
        mid_l_low.f_233553_ = mid_l_low.f_233554_ = mid_l_low.f_233555_ = 1.0F;
        mid_l_claw0.f_104200_ = 0.0F; mid_l_claw0.f_104201_ = 14.0F; mid_l_claw0.f_104202_ = 0.0F;
        mid_l_claw0.f_104203_ = -0.4F; mid_l_claw0.f_104204_ = 0.0F; mid_l_claw0.f_104205_ = 0.0F;
        mid_l_claw0.f_233553_ = mid_l_claw0.f_233554_ = mid_l_claw0.f_233555_ = 1.0F;
        mid_l_claw1.f_104200_ = 0.0F; mid_l_claw1.f_104201_ = 14.0F; mid_l_claw1.f_104202_ = 0.0F;
        mid_l_claw1.f_104203_ = 0.0F; mid_l_claw1.f_104204_ = 0.0F; mid_l_claw1.f_104205_ = 0.0F;
        mid_l_claw1.f_233553_ = mid_l_claw1.f_233554_ = mid_l_claw1.f_233555_ = 1.0F;
        arm_r.f_104200_ = -6.0F; arm_r.f_104201_ = -1.0F; arm_r.f_104202_ = -9.0F;
        arm_r.f_104203_ = 0.0F; arm_r.f_104204_ = -0.35F; arm_r.f_104205_ = 2.25F;
        arm_r.f_233553_ = arm_r.f_233554_ = arm_r.f_233555_ = 1.0F;
        arm_r_low.f_104200_ = 0.0F; arm_r_low.f_104201_ = 16.0F; arm_r_low.f_104202_ = 0.0F;
        arm_r_low.f_104203_ = 0.0F; arm_r_low.f_104204_ = 0.0F; arm_r_low.f_104205_ = -1.95F;
        arm_r_low.f_233553_ = arm_r_low.f_233554_ = arm_r_low.f_233555_ = 1.0F;
        arm_r_claw0.f_104200_ = 0.0F; arm_r_claw0.f_104201_ = 28.0F; arm_r_claw0.f_104202_ = 0.0F;
        arm_r_claw0.f_104203_ = -0.5F; arm_r_claw0.f_104204_ = 0.0F; arm_r_claw0.f_104205_ = 0.3F;
        arm_r_claw0.f_233553_ = arm_r_claw0.f_233554_ = arm_r_claw0.f_233555_ = 1.0F;
        arm_r_claw1.f_104200_ = 0.0F; arm_r_claw1.f_104201_ = 28.0F; arm_r_claw1.f_104202_ = 0.0F;
        arm_r_claw1.f_104203_ = 0.0F; arm_r_claw1.f_104204_ = 0.0F; arm_r_claw1.f_104205_ = 0.3F;
        arm_r_claw1.f_233553_ = arm_r_claw1.f_233554_ = arm_r_claw1.f_233555_ = 1.0F;
        arm_r_claw2.f_104200_ = 0.0F; arm_r_claw2.f_104201_ = 28.0F; arm_r_claw2.f_104202_ = 0.0F;
        arm_r_claw2.f_104203_ = 0.5F; arm_r_claw2.f_104204_ = 0.0F; arm_r_claw2.f_104205_ = 0.3F;
        arm_r_claw2.f_233553_ = arm_r_claw2.f_233554_ = arm_r_claw2.f_233555_ = 1.0F;
        leg_r.f_104200_ = -6.0F; leg_r.f_104201_ = -1.0F; leg_r.f_104202_ = 9.0F;
        leg_r.f_104203_ = 0.0F; leg_r.f_104204_ = 0.35F; leg_r.f_104205_ = 2.2F;
        leg_r.f_233553_ = leg_r.f_233554_ = leg_r.f_233555_ = 1.0F;
        leg_r_low.f_104200_ = 0.0F; leg_r_low.f_104201_ = 15.0F; leg_r_low.f_104202_ = 0.0F;
        leg_r_low.f_104203_ = 0.0F; leg_r_low.f_104204_ = 0.0F; leg_r_low.f_104205_ = -1.9F;
        leg_r_low.f_233553_ = leg_r_low.f_233554_ = leg_r_low.f_233555_ = 1.0F;
        leg_r_claw0.f_104200_ = 0.0F; leg_r_claw0.f_104201_ = 27.0F; leg_r_claw0.f_104202_ = 0.0F;
        leg_r_claw0.f_104203_ = -0.5F; leg_r_claw0.f_104204_ = 0.0F; leg_r_claw0.f_104205_ = 0.3F;
        leg_r_claw0.f_233553_ = leg_r_claw0.f_233554_ = leg_r_claw0.f_233555_ = 1.0F;
        leg_r_claw1.f_104200_ = 0.0F; leg_r_claw1.f_104201_ = 27.0F; leg_r_claw1.f_104202_ = 0.0F;
        leg_r_claw1.f_104203_ = 0.0F; leg_r_claw1.f_104204_ = 0.0F; leg_r_claw1.f_104205_ = 0.3F;
        leg_r_claw1.f_233553_ = leg_r_claw1.f_233554_ = leg_r_claw1.f_233555_ = 1.0F;
        leg_r_claw2.f_104200_ = 0.0F; leg_r_claw2.f_104201_ = 27.0F; leg_r_claw2.f_104202_ = 0.0F;
        leg_r_claw2.f_104203_ = 0.5F; leg_r_claw2.f_104204_ = 0.0F; leg_r_claw2.f_104205_ = 0.3F;
        leg_r_claw2.f_233553_ = leg_r_claw2.f_233554_ = leg_r_claw2.f_233555_ = 1.0F;
        mid_r.f_104200_ = -6.0F; mid_r.f_104201_ = -2.0F; mid_r.f_104202_ = 0.0F;
        mid_r.f_104203_ = 0.1F; mid_r.f_104204_ = 0.0F; mid_r.f_104205_ = 2.4F;
        mid_r.f_233553_ = mid_r.f_233554_ = mid_r.f_233555_ = 1.0F;
        mid_r_low.f_104200_ = 0.0F; mid_r_low.f_104201_ = 12.0F; mid_r_low.f_104202_ = 0.0F;
        mid_r_low.f_104203_ = 0.3F; mid_r_low.f_104204_ = 0.0F; mid_r_low.f_104205_ = -2.0F;
        mid_r_low.f_233553_ = mid_r_low.f_233554_ = mid_r_low.f_233555_ = 1.0F;
        mid_r_claw0.f_104200_ = 0.0F; mid_r_claw0.f_104201_ = 14.0F; mid_r_claw0.f_104202_ = 0.0F;
        mid_r_claw0.f_104203_ = -0.4F; mid_r_claw0.f_104204_ = 0.0F; mid_r_claw0.f_104205_ = 0.0F;
        mid_r_claw0.f_233553_ = mid_r_claw0.f_233554_ = mid_r_claw0.f_233555_ = 1.0F;
        mid_r_claw1.f_104200_ = 0.0F; mid_r_claw1.f_104201_ = 14.0F; mid_r_claw1.f_104202_ = 0.0F;
        mid_r_claw1.f_104203_ = 0.0F; mid_r_claw1.f_104204_ = 0.0F; mid_r_claw1.f_104205_ = 0.0F;
        mid_r_claw1.f_233553_ = mid_r_claw1.f_233554_ = mid_r_claw1.f_233555_ = 1.0F;
    }

    /**
     * Only root receives the pose stack, buffer, light, overlay and colour; every other part is a
     * descendant of root in the tree from createBodyLayer, so none is drawn separately here.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                        float r, float g, float b, float a) {
        root.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }

    @Override
    public void m_6973_(CrawlerEntity entity, float limbSwing, float limbSwingAmount, float age,
                        float netHeadYaw, float headPitch) {
        // Every later write in this method adds to or subtracts from the current value, so without
        // this reset the offsets from the previous call would pile up; it must stay the first
        // statement.
        resetPose();

        // Used only to turn netHeadYaw into the head's offset below.
        final float DEG = 0.017453292F;  // π/180
        final float PI = 3.1415927F;
        // Capping at 1 stops faster movement from widening the stride: 1.4 becomes 1.0 and 0.3
        // stays 0.3. There is no lower bound, so a negative input passes through unchanged.
        float amp = Math.min(1.0F, limbSwingAmount);
        // seed goes to all three Anim helpers below, and to the twitch with a per-limb offset.
        int seed = entity.m_19879_();
        // Selects which jaw branch runs further down.
        boolean chewing = entity.m_5912_();              // aggressive: clamp + chew
        // flash is f_20916_ divided by 10 when that is positive, else 0: a value of 10 gives 1.0
        // and 4 gives 0.4. It later widens the jaw and drives the flinch.
        float flash = entity.f_20916_ > 0 ? entity.f_20916_ / 10.0F : 0.0F;

        // ---- crawl: 6 alternating limbs (3 per side) + skittering ------------------
        // limb order: 0=front_l 1=mid_r 2=hind_l(leg_l) 3=front_r 4=mid_l 5=hind_r
        ModelPart[] upper = {arm_l, mid_r, leg_l, arm_r, mid_l, leg_r};
        // upper and lower are index-aligned, so lower[i] is always the child of upper[i] and the
        // knee term pairs the right segments. The order alternates sides, so indices 0 to 2 are
        // arm_l, mid_r and leg_l.
        ModelPart[] lower = {arm_l_low, mid_r_low, leg_l_low, arm_r_low, mid_l_low, leg_r_low};
        // Each sign matches the sign of its upper segment's rest sixth value, so adding reach
        // times a positive amount pushes the left and right limbs by mirrored amounts.
        float[] reach = {-1, 1, -1, 1, -1, 1};   // forward-splay sign per limb
        // The same phase drives the body bob and sway below, which keeps them in step with the
        // limbs.
        float phase = limbSwing * 0.95F;
        for (int i = 0; i < 6; i++) {
            // Indices 0 to 2 get offset 0 and 3 to 5 get PI, so arm_l, mid_r and leg_l move as one
            // group and arm_r, mid_l and leg_r as the other, half a cycle apart.
            float offset = (i < 3) ? 0.0F : PI;
            // Negative results of the m_14031_ term are clamped to 0 before scaling, so drive
            // never pulls a limb the other way. With amp 1 and a term of 0.8, drive is 0.8 × 0.55
            // = 0.44, and with amp 0 it is 0 at any phase.
            float drive = Math.max(0.0F, Mth.m_14031_(phase + offset)) * 0.55F * amp;
            // cycle is not clamped and may take either sign, but it is also 0 whenever amp is 0.
            float cycle = Mth.m_14089_(phase + offset) * 0.45F * amp;
            // The seed is offset by i × 13 so each limb passes a different value to Anim.twitch:
            // seed 100 gives 100, 113, 126 and so on. skitter is not scaled by amp, so it still
            // applies when the entity stands still.
            float skitter = Anim.twitch(age, 40.0F, seed + i * 13) * 0.25F;  // random flickers
            // the two mid limbs get an extra idle wave on top of the stride
            boolean hovering = (i == 1) || (i == 4);

            upper[i].f_104205_ += reach[i] * (drive + skitter);   // forward splay / swing
            // The lower segment gets 0.6 of the upper change with the opposite sign. For arm_l
            // with drive + skitter of 0.5 and reach -1, arm_l's value drops by 0.5 and arm_l_low's
            // rises by 0.3.
            lower[i].f_104205_ -= reach[i] * (drive + skitter) * 0.6F;  // compensating knee
            // Only the upper segment takes the fifth-value swing; the lower segment and claws
            // follow it as children.
            upper[i].f_104204_ += cycle;                          // fore/aft swing with the stride
            if (hovering) {
                // These terms use age instead of phase, so the mid limbs keep moving when amp is
                // 0. Adding i shifts mid_r (1) and mid_l (4) apart in the wave, and both terms add
                // to the stride values already written above.
                upper[i].f_104203_ += Mth.m_14031_(age * 0.45F + i) * 0.35F;
                lower[i].f_104205_ += reach[i] * Mth.m_14031_(age * 0.7F + i) * 0.3F;
            }
        }

        // ---- body: gentle bob, heavier on strides ------------------------------------
        body.f_104201_ += Mth.m_14031_(age * 0.15F) * 0.6F - Math.abs(Mth.m_14031_(phase)) * 0.8F * amp;
        // Scaled by amp like the stride part of the bob above, so at amp 0 both vanish and only
        // the age-driven bob is left.
        body.f_104205_ += Mth.m_14031_(phase) * 0.06F * amp;          // lateral sway while moving

        // ---- head: irregular sweep + tracking -----------------------------------------
        // layered slow sinusoids give a wandering look rather than a metronome
        head.f_104205_ += 0.35F * Mth.m_14031_(age * 0.07F);          // slow search sweep
        // The yaw is converted with DEG and cut to 0.8 of itself: 45 gives about 45 × 0.01745 ×
        // 0.8 ≈ 0.628, subtracted from the head's fifth value. The neck is not turned, so only
        // head and jaw follow.
        head.f_104204_ -= netHeadYaw * DEG * 0.8F;                    // follow the look yaw
        // Adds to the head's rest 0.15 rather than replacing it.
        head.f_104203_ += 0.15F * Mth.m_14031_(age * 0.05F);          // slight tilt
        // Multiplying by 2π means a result of 1 from Anim.spin adds exactly one full turn and 0.5
        // adds half a turn; this goes onto the same value as the search sweep two lines up.
        head.f_104205_ += Anim.spin(age, 200.0F, seed) * 2.0F * PI;   // occasional full spins
        // Applied to neck, so head and jaw are carried by this on top of their own motion.
        neck.f_104203_ += 0.1F * Mth.m_14031_(age * 0.09F);           // neck counter-motion

        // ---- jaw: slow idle cycle, agitated chomp, flashes open on hit ----------------
        float jawOpen;
        // The two branches are exclusive: chewing ignores Anim.slowCycle entirely.
        if (chewing) {
            // The abs term can't go below 0, so the chewing value is never below 1.1.
            jawOpen = 1.1F + 0.25F * Math.abs(Mth.m_14031_(age * 1.1F));   // sustained chew
        } else {
            // Outside chewing, the opening depends only on Anim.slowCycle for this age, 120 and
            // seed, scaled by 0.9.
            jawOpen = Anim.slowCycle(age, 120.0F, seed) * 0.9F;
        }
        // The hit term adds to either branch: flash 1.0 adds 0.6, so a chewing jaw at 1.1 or more
        // opens to at least 1.7.
        jaw.f_104203_ += jawOpen + flash * 0.6F;                 // open wider when struck

        // ---- climbing: tilt and shift the body while on a climbable and off the ground --
        if (entity.m_6147_() && !entity.m_20096_()) {
            // Applied to body, so neck, head and all limbs tilt with it; it comes after the bob
            // and sway and adds to them.
            body.f_104203_ -= 1.0F;
            // Adds to the -22 rest and the bob already applied on this axis.
            body.f_104201_ += 6.0F;
        }

        // ---- hurt flinch --------------------------------------------------------------
        if (flash > 0.0F) {
            // The flinch shrinks with flash: at 1.0 it is 0.4 times the term, at 0.4 it is 0.16
            // times, and once f_20916_ reaches 0 the block is skipped. It adds to the same body
            // value as the lateral sway.
            body.f_104205_ += flash * 0.4F * Mth.m_14031_(age * 3.0F);
        }
    }
}
