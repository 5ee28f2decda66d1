/*
 * Defines and animates a jointed model for LongOneEntity, built as a tree of named parts that
 * starts at "root" and branches through hips, spine, head, arms with four two-segment fingers
 * each, coat flaps and legs. createBodyLayer declares the tree with each part's box, offset and
 * rotation, and the constructor takes the built tree and keeps a field for every named part by
 * walking the same name paths. Each call to m_6973_ first restores every part to its rest values
 * with resetPose, then adds motion from the walk inputs, age, head angles and entity state onto
 * those same fields. m_7695_ starts drawing at root, so the fields mutated by m_6973_ are the
 * shared state between the two calls.
 */
package com.selvotro.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.selvotro.entity.LongOneEntity;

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
 * The model is bound to LongOneEntity, so m_6973_ can read that entity's values to pick between
 * idle and aggressive poses.
 */
public class LongOneModel extends EntityModel<LongOneEntity> {
   /**
    * Each field holds a part of the tree, and its name matches the string used for it in
    * createBodyLayer and the constructor. The fields are public final, so other client code can
    * read or pose them, but none can be swapped for a different part.
    */
   public final ModelPart root;
   public final ModelPart hips;
   public final ModelPart abdomen;
   public final ModelPart chest;
   public final ModelPart neck;
   public final ModelPart head;
   public final ModelPart jaw;
   public final ModelPart arm_l;
   public final ModelPart forearm_l;
   public final ModelPart hand_l;
   public final ModelPart fingerl0;
   public final ModelPart fingertipl0;
   public final ModelPart fingerl1;
   public final ModelPart fingertipl1;
   public final ModelPart fingerl2;
   public final ModelPart fingertipl2;
   public final ModelPart fingerl3;
   public final ModelPart fingertipl3;
   public final ModelPart arm_r;
   public final ModelPart forearm_r;
   public final ModelPart hand_r;
   public final ModelPart fingerr0;
   public final ModelPart fingertipr0;
   public final ModelPart fingerr1;
   public final ModelPart fingertipr1;
   public final ModelPart fingerr2;
   public final ModelPart fingertipr2;
   public final ModelPart fingerr3;
   public final ModelPart fingertipr3;
   public final ModelPart coat_l;
   public final ModelPart coat_r;
   public final ModelPart leg_l;
   public final ModelPart shin_l;
   public final ModelPart foot_l;
   public final ModelPart leg_r;
   public final ModelPart shin_r;
   public final ModelPart foot_r;

   /**
    * The argument is the top of the built tree. Each field is reached by following its full chain
    * of part names from there, so every path here must match the nesting declared in
    * createBodyLayer. Renaming or re-parenting a part in one place without the other breaks the
    * lookup for that field and for every field below it.
    */
   public LongOneModel(ModelPart root) {
      // "root" is the only part added straight to the top of the mesh, and every other path below
      // starts from it.
      this.root = root.m_171324_("root");
      // Each path repeats the whole chain from the top instead of starting from an already stored
      // field, so each line can be checked against createBodyLayer on its own.
      this.hips = root.m_171324_("root").m_171324_("hips");
      this.abdomen = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen");
      this.chest = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest");
      this.neck = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("neck");
      this.head = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("neck").m_171324_("head");
      this.jaw = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("neck").m_171324_("head").m_171324_("jaw");
      // Arms hang from chest, not from hips, so they move with every spine rotation applied in
      // m_6973_.
      this.arm_l = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l");
      this.forearm_l = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l");
      this.hand_l = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l");
      this.fingerl0 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl0");
      this.fingertipl0 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl0").m_171324_("fingertipl0");
      this.fingerl1 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl1");
      this.fingertipl1 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl1").m_171324_("fingertipl1");
      this.fingerl2 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl2");
      this.fingertipl2 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl2").m_171324_("fingertipl2");
      this.fingerl3 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl3");
      this.fingertipl3 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_l").m_171324_("forearm_l").m_171324_("hand_l").m_171324_("fingerl3").m_171324_("fingertipl3");
      this.arm_r = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r");
      this.forearm_r = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r");
      this.hand_r = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r");
      this.fingerr0 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr0");
      this.fingertipr0 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr0").m_171324_("fingertipr0");
      this.fingerr1 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr1");
      this.fingertipr1 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr1").m_171324_("fingertipr1");
      this.fingerr2 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr2");
      this.fingertipr2 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr2").m_171324_("fingertipr2");
      this.fingerr3 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr3");
      this.fingertipr3 = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("chest").m_171324_("arm_r").m_171324_("forearm_r").m_171324_("hand_r").m_171324_("fingerr3").m_171324_("fingertipr3");
      // Coat flaps hang from abdomen, so they follow the abdomen and hips but not the chest.
      this.coat_l = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("coat_l");
      this.coat_r = root.m_171324_("root").m_171324_("hips").m_171324_("abdomen").m_171324_("coat_r");
      // Legs hang directly from hips, so only hip motion carries them, and the spine does not.
      this.leg_l = root.m_171324_("root").m_171324_("hips").m_171324_("leg_l");
      this.shin_l = root.m_171324_("root").m_171324_("hips").m_171324_("leg_l").m_171324_("shin_l");
      this.foot_l = root.m_171324_("root").m_171324_("hips").m_171324_("leg_l").m_171324_("shin_l").m_171324_("foot_l");
      this.leg_r = root.m_171324_("root").m_171324_("hips").m_171324_("leg_r");
      this.shin_r = root.m_171324_("root").m_171324_("hips").m_171324_("leg_r").m_171324_("shin_r");
      this.foot_r = root.m_171324_("root").m_171324_("hips").m_171324_("leg_r").m_171324_("shin_r").m_171324_("foot_r");
   }

   /**
    * Declares the whole part tree in parent-to-child order, because each part is added to a
    * PartDefinition returned for its parent. Most locals are never read after they are declared,
    * but the ones that are parents must exist before their children are added.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      // Every part hangs below this top definition through "root". The constructor's first lookup
      // depends on that single entry.
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // Root carries no boxes of its own. It only places the tree with the offset 0, 24, 0, which
      // resetPose restores on each pose update.
      PartDefinition root = partdefinition.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      // In the spine, each child sits at its parent's second box number. Abdomen is offset -6
      // below hips, and the hips box also starts at -6. In the same way, chest sits at -12 on
      // abdomen and neck at -18 on chest.
      PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_().m_171514_(26, 31).m_171481_(-6.0F, -6.0F, -3.0F, 12.0F, 6.0F, 6.0F), PartPose.m_171423_(0.0F, -48.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      PartDefinition abdomen = hips.m_171599_("abdomen", CubeListBuilder.m_171558_().m_171514_(216, 0).m_171481_(-4.0F, -12.0F, -2.5F, 8.0F, 12.0F, 5.0F), PartPose.m_171423_(0.0F, -6.0F, 0.0F, 0.12F, 0.0F, 0.0F));
      // Besides the main chest box, six 2x2x2 boxes share a third coordinate of 3.6 and step by 3
      // in their second coordinate, from -17 to -2. Adding or removing one means keeping that
      // spacing by hand.
      PartDefinition chest = abdomen.m_171599_("chest", CubeListBuilder.m_171558_().m_171514_(72, 0).m_171481_(-7.0F, -18.0F, -4.0F, 14.0F, 18.0F, 8.0F).m_171514_(28, 48).m_171481_(-1.0F, -17.0F, 3.6F, 2.0F, 2.0F, 2.0F).m_171514_(36, 48).m_171481_(-1.0F, -14.0F, 3.6F, 2.0F, 2.0F, 2.0F).m_171514_(44, 48).m_171481_(-1.0F, -11.0F, 3.6F, 2.0F, 2.0F, 2.0F).m_171514_(52, 48).m_171481_(-1.0F, -8.0F, 3.6F, 2.0F, 2.0F, 2.0F).m_171514_(60, 48).m_171481_(-1.0F, -5.0F, 3.6F, 2.0F, 2.0F, 2.0F).m_171514_(68, 48).m_171481_(-1.0F, -2.0F, 3.6F, 2.0F, 2.0F, 2.0F), PartPose.m_171423_(0.0F, -12.0F, 0.0F, 0.32F, 0.0F, 0.0F));
      PartDefinition neck = chest.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(14, 31).m_171481_(-1.5F, -12.0F, -1.5F, 3.0F, 12.0F, 3.0F), PartPose.m_171423_(0.0F, -18.0F, 0.0F, 0.55F, 0.0F, 0.0F));
      // Head is the only spine part whose rest pose has a non-zero third rotation (0.3). m_6973_
      // adds to that tilt rather than replacing it.
      PartDefinition head = neck.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(140, 0).m_171481_(-5.0F, -20.0F, -5.0F, 10.0F, 13.0F, 10.0F).m_171514_(76, 48).m_171481_(-4.0F, -7.0F, -4.8F, 8.0F, 2.0F, 1.0F).m_171514_(146, 31).m_171481_(-4.0F, -7.0F, -4.0F, 8.0F, 2.0F, 7.0F), PartPose.m_171423_(0.0F, -12.0F, 0.0F, -0.15F, 0.0F, 0.3F));
      // Jaw is the last link of the spine chain, and m_6973_ adds its anger and damage opening to
      // this part's first rotation of 0.05.
      PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171481_(-4.5F, 0.0F, -8.0F, 9.0F, 9.0F, 9.0F).m_171514_(94, 48).m_171481_(-4.0F, -1.0F, -7.6F, 8.0F, 2.0F, 1.0F).m_171514_(0, 48).m_171481_(-4.0F, -0.5F, -7.0F, 8.0F, 1.0F, 6.0F), PartPose.m_171423_(0.0F, -7.0F, 3.0F, 0.05F, 0.0F, 0.0F));
      // Only the two arm boxes are built with a CubeDeformation of 0.25, and every other box uses
      // the plain form. The left arm has a first offset of 7.5 and a third rotation of -0.07, and
      // the right arm uses the opposite signs.
      PartDefinition arm_l = chest.m_171599_("arm_l", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 28.0F, 3.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(7.5F, -16.0F, 0.0F, 0.05F, 0.0F, -0.07F));
      // In each limb, a child's second offset equals its parent's second box number plus its
      // fifth. For the arm, -1 + 28 = 27 places the forearm, and 0 + 27 = 27 places the hand. Keep
      // this sum when resizing a segment.
      PartDefinition forearm_l = arm_l.m_171599_("forearm_l", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 27.0F, 2.0F), PartPose.m_171423_(0.0F, 27.0F, 0.0F, -0.18F, 0.0F, 0.0F));
      PartDefinition hand_l = forearm_l.m_171599_("hand_l", CubeListBuilder.m_171558_().m_171514_(208, 31).m_171481_(-2.0F, 0.0F, -1.5F, 4.0F, 5.0F, 3.0F), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      // The four fingers are spread by their first offsets of -1.5, -0.5, 0.5 and 1.5, and each
      // has a first rotation that grows from -0.15 to -0.3. Each fingertip sits at 0 + 11 = 11,
      // the end of its finger.
      PartDefinition fingerl0 = hand_l.m_171599_("fingerl0", CubeListBuilder.m_171558_().m_171514_(62, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(-1.5F, 5.0F, 0.0F, -0.15F, 0.0F, -0.09F));
      PartDefinition fingertipl0 = fingerl0.m_171599_("fingertipl0", CubeListBuilder.m_171558_().m_171514_(176, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      PartDefinition fingerl1 = hand_l.m_171599_("fingerl1", CubeListBuilder.m_171558_().m_171514_(66, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(-0.5F, 5.0F, 0.0F, -0.2F, 0.0F, -0.03F));
      PartDefinition fingertipl1 = fingerl1.m_171599_("fingertipl1", CubeListBuilder.m_171558_().m_171514_(180, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      PartDefinition fingerl2 = hand_l.m_171599_("fingerl2", CubeListBuilder.m_171558_().m_171514_(70, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(0.5F, 5.0F, 0.0F, -0.25F, 0.0F, 0.03F));
      PartDefinition fingertipl2 = fingerl2.m_171599_("fingertipl2", CubeListBuilder.m_171558_().m_171514_(184, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      PartDefinition fingerl3 = hand_l.m_171599_("fingerl3", CubeListBuilder.m_171558_().m_171514_(74, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(1.5F, 5.0F, 0.0F, -0.3F, 0.0F, 0.09F));
      PartDefinition fingertipl3 = fingerl3.m_171599_("fingertipl3", CubeListBuilder.m_171558_().m_171514_(188, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      // The right arm reuses the left arm's shape with a mirrored offset and rotation, but its
      // fingers below copy the left hand's offsets and rotations exactly, with the same signs.
      PartDefinition arm_r = chest.m_171599_("arm_r", CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 28.0F, 3.0F, new CubeDeformation(0.25F)), PartPose.m_171423_(-7.5F, -16.0F, 0.0F, 0.05F, 0.0F, 0.07F));
      PartDefinition forearm_r = arm_r.m_171599_("forearm_r", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 27.0F, 2.0F), PartPose.m_171423_(0.0F, 27.0F, 0.0F, -0.18F, 0.0F, 0.0F));
      PartDefinition hand_r = forearm_r.m_171599_("hand_r", CubeListBuilder.m_171558_().m_171514_(222, 31).m_171481_(-2.0F, 0.0F, -1.5F, 4.0F, 5.0F, 3.0F), PartPose.m_171423_(0.0F, 27.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      PartDefinition fingerr0 = hand_r.m_171599_("fingerr0", CubeListBuilder.m_171558_().m_171514_(78, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(-1.5F, 5.0F, 0.0F, -0.15F, 0.0F, -0.09F));
      PartDefinition fingertipr0 = fingerr0.m_171599_("fingertipr0", CubeListBuilder.m_171558_().m_171514_(192, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      PartDefinition fingerr1 = hand_r.m_171599_("fingerr1", CubeListBuilder.m_171558_().m_171514_(82, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(-0.5F, 5.0F, 0.0F, -0.2F, 0.0F, -0.03F));
      PartDefinition fingertipr1 = fingerr1.m_171599_("fingertipr1", CubeListBuilder.m_171558_().m_171514_(196, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      PartDefinition fingerr2 = hand_r.m_171599_("fingerr2", CubeListBuilder.m_171558_().m_171514_(86, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(0.5F, 5.0F, 0.0F, -0.25F, 0.0F, 0.03F));
      PartDefinition fingertipr2 = fingerr2.m_171599_("fingertipr2", CubeListBuilder.m_171558_().m_171514_(200, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      PartDefinition fingerr3 = hand_r.m_171599_("fingerr3", CubeListBuilder.m_171558_().m_171514_(90, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 11.0F, 1.0F), PartPose.m_171423_(1.5F, 5.0F, 0.0F, -0.3F, 0.0F, 0.09F));
      PartDefinition fingertipr3 = fingerr3.m_171599_("fingertipr3", CubeListBuilder.m_171558_().m_171514_(204, 31).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, 8.0F, 1.0F), PartPose.m_171423_(0.0F, 11.0F, 0.0F, -0.45F, 0.0F, 0.0F));
      // The coat flaps sit at a third offset of 3.5 and use mirrored first offsets (3.2 and -3.2)
      // and mirrored third rotations (0.05 and -0.05).
      PartDefinition coat_l = abdomen.m_171599_("coat_l", CubeListBuilder.m_171558_().m_171514_(242, 0).m_171481_(-3.0F, 0.0F, 0.0F, 6.0F, 16.0F, 1.0F), PartPose.m_171423_(3.2F, 0.0F, 3.5F, 0.12F, 0.0F, 0.05F));
      PartDefinition coat_r = abdomen.m_171599_("coat_r", CubeListBuilder.m_171558_().m_171514_(0, 31).m_171481_(-3.0F, 0.0F, 0.0F, 6.0F, 16.0F, 1.0F), PartPose.m_171423_(-3.2F, 0.0F, 3.5F, 0.12F, 0.0F, -0.05F));
      // Legs are mirrored in the same way as the arms: 3.5 with 0.02, and -3.5 with -0.02.
      PartDefinition leg_l = hips.m_171599_("leg_l", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 24.0F, 4.0F), PartPose.m_171423_(3.5F, 0.0F, 0.0F, -0.08F, 0.0F, 0.02F));
      // The shin sits at 0 + 24 = 24, the end of the leg box. The foot then sits at 0 + 23 = 23,
      // the end of the shin.
      PartDefinition shin_l = leg_l.m_171599_("shin_l", CubeListBuilder.m_171558_().m_171514_(116, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 23.0F, 3.0F), PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.12F, 0.0F, 0.0F));
      PartDefinition foot_l = shin_l.m_171599_("foot_l", CubeListBuilder.m_171558_().m_171514_(94, 31).m_171481_(-2.0F, -1.0F, -7.0F, 4.0F, 2.0F, 9.0F), PartPose.m_171423_(0.0F, 23.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      PartDefinition leg_r = hips.m_171599_("leg_r", CubeListBuilder.m_171558_().m_171514_(56, 0).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 24.0F, 4.0F), PartPose.m_171423_(-3.5F, 0.0F, 0.0F, -0.08F, 0.0F, -0.02F));
      PartDefinition shin_r = leg_r.m_171599_("shin_r", CubeListBuilder.m_171558_().m_171514_(128, 0).m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 23.0F, 3.0F), PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.12F, 0.0F, 0.0F));
      PartDefinition foot_r = shin_r.m_171599_("foot_r", CubeListBuilder.m_171558_().m_171514_(120, 31).m_171481_(-2.0F, -1.0F, -7.0F, 4.0F, 2.0F, 9.0F), PartPose.m_171423_(0.0F, 23.0F, 0.0F, 0.0F, 0.0F, 0.0F));
      // The mesh is wrapped together with the two numbers 256 and 64. The pairs passed before each
      // box, such as 216, 0 and 242, 0, were chosen alongside them.
      return LayerDefinition.m_171565_(meshdefinition, 256, 64);
   }

   /**
    * Writes back every part's six pose values from createBodyLayer and sets its other three
    * values. m_6973_ only adds to these fields, so without this reset the previous call's offsets
    * would pile up and the model would drift further each update. Changing a rest value in
    * createBodyLayer also needs the matching change here.
    */
   private void resetPose(){
	        // For each part, the six values written match, in order, the six numbers passed for
	        // that part when the tree was declared. For root, those numbers are 0, 24, 0, 0, 0, 0.
	        this.root.f_104200_ = 0.0F;
            this.root.f_104201_ = 24.0F;
            this.root.f_104202_ = 0.0F;
            this.root.f_104203_ = 0.0F;
            this.root.f_104204_ = 0.0F;
            this.root.f_104205_ = 0.0F;
            // Root is the only part given 0.5 for these three fields, and every other part below
            // gets 1.0.
            this.root.f_233553_ = this.root.f_233554_ = this.root.f_233555_ = 0.5F;
            this.hips.f_104200_ = 0.0F;
            // Hips gets -48 back here, which matters because m_6973_ subtracts the walk dip from
            // this value on each call.
            this.hips.f_104201_ = -48.0F;
            this.hips.f_104202_ = 0.0F;
            this.hips.f_104203_ = 0.0F;
            this.hips.f_104204_ = 0.0F;
            this.hips.f_104205_ = 0.0F;
            this.hips.f_233553_ = this.hips.f_233554_ = this.hips.f_233555_ = 1.0F;
            this.abdomen.f_104200_ = 0.0F;
            this.abdomen.f_104201_ = -6.0F;
            this.abdomen.f_104202_ = 0.0F;
            this.abdomen.f_104203_ = 0.12F;
            this.abdomen.f_104204_ = 0.0F;
            this.abdomen.f_104205_ = 0.0F;
            this.abdomen.f_233553_ = this.abdomen.f_233554_ = this.abdomen.f_233555_ = 1.0F;
            this.chest.f_104200_ = 0.0F;
            this.chest.f_104201_ = -12.0F;
            this.chest.f_104202_ = 0.0F;
            this.chest.f_104203_ = 0.32F;
            this.chest.f_104204_ = 0.0F;
            this.chest.f_104205_ = 0.0F;
            this.chest.f_233553_ = this.chest.f_233554_ = this.chest.f_233555_ = 1.0F;
            this.neck.f_104200_ = 0.0F;
            this.neck.f_104201_ = -18.0F;
            this.neck.f_104202_ = 0.0F;
            this.neck.f_104203_ = 0.55F;
            this.neck.f_104204_ = 0.0F;
            this.neck.f_104205_ = 0.0F;
            this.neck.f_233553_ = this.neck.f_233554_ = this.neck.f_233555_ = 1.0F;
            this.head.f_104200_ = 0.0F;
            this.head.f_104201_ = -12.0F;
            this.head.f_104202_ = 0.0F;
            this.head.f_104203_ = -0.15F;
            this.head.f_104204_ = 0.0F;
            this.head.f_104205_ = 0.3F;
            this.head.f_233553_ = this.head.f_233554_ = this.head.f_233555_ = 1.0F;
            this.jaw.f_104200_ = 0.0F;
            this.jaw.f_104201_ = -7.0F;
            this.jaw.f_104202_ = 3.0F;
            this.jaw.f_104203_ = 0.05F;
            this.jaw.f_104204_ = 0.0F;
            this.jaw.f_104205_ = 0.0F;
            this.jaw.f_233553_ = this.jaw.f_233554_ = this.jaw.f_233555_ = 1.0F;
            this.arm_l.f_104200_ = 7.5F;
            this.arm_l.f_104201_ = -16.0F;
            this.arm_l.f_104202_ = 0.0F;
            this.arm_l.f_104203_ = 0.05F;
            this.arm_l.f_104204_ = 0.0F;
            this.arm_l.f_104205_ = -0.07F;
            this.arm_l.f_233553_ = this.arm_l.f_233554_ = this.arm_l.f_233555_ = 1.0F;
            this.forearm_l.f_104200_ = 0.0F;
            this.forearm_l.f_104201_ = 27.0F;
            this.forearm_l.f_104202_ = 0.0F;
            this.forearm_l.f_104203_ = -0.18F;
            this.forearm_l.f_104204_ = 0.0F;
            this.forearm_l.f_104205_ = 0.0F;
            this.forearm_l.f_233553_ = this.forearm_l.f_233554_ = this.forearm_l.f_233555_ = 1.0F;
            this.hand_l.f_104200_ = 0.0F;
            this.hand_l.f_104201_ = 27.0F;
            this.hand_l.f_104202_ = 0.0F;
            this.hand_l.f_104203_ = 0.0F;
            this.hand_l.f_104204_ = 0.0F;
            this.hand_l.f_104205_ = 0.0F;
            this.hand_l.f_233553_ = this.hand_l.f_233554_ = this.hand_l.f_233555_ = 1.0F;
            // Each finger's values repeat its declaration: fingerl0 gets -1.5, 5, 0 and -0.15, 0,
            // -0.09.
            this.fingerl0.f_104200_ = -1.5F;
            this.fingerl0.f_104201_ = 5.0F;
            this.fingerl0.f_104202_ = 0.0F;
            this.fingerl0.f_104203_ = -0.15F;
            this.fingerl0.f_104204_ = 0.0F;
            this.fingerl0.f_104205_ = -0.09F;
            this.fingerl0.f_233553_ = this.fingerl0.f_233554_ = this.fingerl0.f_233555_ = 1.0F;
            this.fingertipl0.f_104200_ = 0.0F;
            this.fingertipl0.f_104201_ = 11.0F;
            this.fingertipl0.f_104202_ = 0.0F;
            this.fingertipl0.f_104203_ = -0.45F;
            this.fingertipl0.f_104204_ = 0.0F;
            this.fingertipl0.f_104205_ = 0.0F;
            this.fingertipl0.f_233553_ = this.fingertipl0.f_233554_ = this.fingertipl0.f_233555_ = 1.0F;
            this.fingerl1.f_104200_ = -0.5F;
            this.fingerl1.f_104201_ = 5.0F;
            this.fingerl1.f_104202_ = 0.0F;
            this.fingerl1.f_104203_ = -0.2F;
            this.fingerl1.f_104204_ = 0.0F;
            this.fingerl1.f_104205_ = -0.03F;
            this.fingerl1.f_233553_ = this.fingerl1.f_233554_ = this.fingerl1.f_233555_ = 1.0F;
            this.fingertipl1.f_104200_ = 0.0F;
            this.fingertipl1.f_104201_ = 11.0F;
            this.fingertipl1.f_104202_ = 0.0F;
            this.fingertipl1.f_104203_ = -0.45F;
            this.fingertipl1.f_104204_ = 0.0F;
            this.fingertipl1.f_104205_ = 0.0F;
            this.fingertipl1.f_233553_ = this.fingertipl1.f_233554_ = this.fingertipl1.f_233555_ = 1.0F;
            this.fingerl2.f_104200_ = 0.5F;
            this.fingerl2.f_104201_ = 5.0F;
            this.fingerl2.f_104202_ = 0.0F;
            this.fingerl2.f_104203_ = -0.25F;
            this.fingerl2.f_104204_ = 0.0F;
            this.fingerl2.f_104205_ = 0.03F;
            this.fingerl2.f_233553_ = this.fingerl2.f_233554_ = this.fingerl2.f_233555_ = 1.0F;
            this.fingertipl2.f_104200_ = 0.0F;
            this.fingertipl2.f_104201_ = 11.0F;
            this.fingertipl2.f_104202_ = 0.0F;
            this.fingertipl2.f_104203_ = -0.45F;
            this.fingertipl2.f_104204_ = 0.0F;
            this.fingertipl2.f_104205_ = 0.0F;
            this.fingertipl2.f_233553_ = this.fingertipl2.f_233554_ = this.fingertipl2.f_233555_ = 1.0F;
            this.fingerl3.f_104200_ = 1.5F;
            this.fingerl3.f_104201_ = 5.0F;
            this.fingerl3.f_104202_ = 0.0F;
            this.fingerl3.f_104203_ = -0.3F;
            this.fingerl3.f_104204_ = 0.0F;
            this.fingerl3.f_104205_ = 0.09F;
            this.fingerl3.f_233553_ = this.fingerl3.f_233554_ = this.fingerl3.f_233555_ = 1.0F;
            this.fingertipl3.f_104200_ = 0.0F;
            this.fingertipl3.f_104201_ = 11.0F;
            this.fingertipl3.f_104202_ = 0.0F;
            this.fingertipl3.f_104203_ = -0.45F;
            this.fingertipl3.f_104204_ = 0.0F;
            this.fingertipl3.f_104205_ = 0.0F;
            this.fingertipl3.f_233553_ = this.fingertipl3.f_233554_ = this.fingertipl3.f_233555_ = 1.0F;
            // The right arm restores the mirrored values -7.5 and 0.07 that were declared for it.
            this.arm_r.f_104200_ = -7.5F;
            this.arm_r.f_104201_ = -16.0F;
            this.arm_r.f_104202_ = 0.0F;
            this.arm_r.f_104203_ = 0.05F;
            this.arm_r.f_104204_ = 0.0F;
            this.arm_r.f_104205_ = 0.07F;
            this.arm_r.f_233553_ = this.arm_r.f_233554_ = this.arm_r.f_233555_ = 1.0F;
            this.forearm_r.f_104200_ = 0.0F;
            this.forearm_r.f_104201_ = 27.0F;
            this.forearm_r.f_104202_ = 0.0F;
            this.forearm_r.f_104203_ = -0.18F;
            this.forearm_r.f_104204_ = 0.0F;
            this.forearm_r.f_104205_ = 0.0F;
            this.forearm_r.f_233553_ = this.forearm_r.f_233554_ = this.forearm_r.f_233555_ = 1.0F;
            this.hand_r.f_104200_ = 0.0F;
            this.hand_r.f_104201_ = 27.0F;
            this.hand_r.f_104202_ = 0.0F;
            this.hand_r.f_104203_ = 0.0F;
            this.hand_r.f_104204_ = 0.0F;
            this.hand_r.f_104205_ = 0.0F;
            this.hand_r.f_233553_ = this.hand_r.f_233554_ = this.hand_r.f_233555_ = 1.0F;
            // Right-hand fingers restore the same values as the left-hand fingers, matching their
            // declarations.
            this.fingerr0.f_104200_ = -1.5F;
            this.fingerr0.f_104201_ = 5.0F;
            this.fingerr0.f_104202_ = 0.0F;
            this.fingerr0.f_104203_ = -0.15F;
            this.fingerr0.f_104204_ = 0.0F;
            this.fingerr0.f_104205_ = -0.09F;
            this.fingerr0.f_233553_ = this.fingerr0.f_233554_ = this.fingerr0.f_233555_ = 1.0F;
            this.fingertipr0.f_104200_ = 0.0F;
            this.fingertipr0.f_104201_ = 11.0F;
            this.fingertipr0.f_104202_ = 0.0F;
            this.fingertipr0.f_104203_ = -0.45F;
            this.fingertipr0.f_104204_ = 0.0F;
            this.fingertipr0.f_104205_ = 0.0F;
            this.fingertipr0.f_233553_ = this.fingertipr0.f_233554_ = this.fingertipr0.f_233555_ = 1.0F;
            this.fingerr1.f_104200_ = -0.5F;
            this.fingerr1.f_104201_ = 5.0F;
            this.fingerr1.f_104202_ = 0.0F;
            this.fingerr1.f_104203_ = -0.2F;
            this.fingerr1.f_104204_ = 0.0F;
            this.fingerr1.f_104205_ = -0.03F;
            this.fingerr1.f_233553_ = this.fingerr1.f_233554_ = this.fingerr1.f_233555_ = 1.0F;
            this.fingertipr1.f_104200_ = 0.0F;
            this.fingertipr1.f_104201_ = 11.0F;
            this.fingertipr1.f_104202_ = 0.0F;
            this.fingertipr1.f_104203_ = -0.45F;
            this.fingertipr1.f_104204_ = 0.0F;
            this.fingertipr1.f_104205_ = 0.0F;
            this.fingertipr1.f_233553_ = this.fingertipr1.f_233554_ = this.fingertipr1.f_233555_ = 1.0F;
            this.fingerr2.f_104200_ = 0.5F;
            this.fingerr2.f_104201_ = 5.0F;
            this.fingerr2.f_104202_ = 0.0F;
            this.fingerr2.f_104203_ = -0.25F;
            this.fingerr2.f_104204_ = 0.0F;
            this.fingerr2.f_104205_ = 0.03F;
            this.fingerr2.f_233553_ = this.fingerr2.f_233554_ = this.fingerr2.f_233555_ = 1.0F;
            this.fingertipr2.f_104200_ = 0.0F;
            this.fingertipr2.f_104201_ = 11.0F;
            this.fingertipr2.f_104202_ = 0.0F;
            this.fingertipr2.f_104203_ = -0.45F;
            this.fingertipr2.f_104204_ = 0.0F;
            this.fingertipr2.f_104205_ = 0.0F;
            this.fingertipr2.f_233553_ = this.fingertipr2.f_233554_ = this.fingertipr2.f_233555_ = 1.0F;
            this.fingerr3.f_104200_ = 1.5F;
            this.fingerr3.f_104201_ = 5.0F;
            this.fingerr3.f_104202_ = 0.0F;
            this.fingerr3.f_104203_ = -0.3F;
            this.fingerr3.f_104204_ = 0.0F;
            this.fingerr3.f_104205_ = 0.09F;
            this.fingerr3.f_233553_ = this.fingerr3.f_233554_ = this.fingerr3.f_233555_ = 1.0F;
            this.fingertipr3.f_104200_ = 0.0F;
            this.fingertipr3.f_104201_ = 11.0F;
            this.fingertipr3.f_104202_ = 0.0F;
            this.fingertipr3.f_104203_ = -0.45F;
            this.fingertipr3.f_104204_ = 0.0F;
            this.fingertipr3.f_104205_ = 0.0F;
            this.fingertipr3.f_233553_ = this.fingertipr3.f_233554_ = this.fingertipr3.f_233555_ = 1.0F;
            // The coat flaps need this reset too, because m_6973_ adds both a sway and a walk term
            // to their first rotation.
            this.coat_l.f_104200_ = 3.2F;
            this.coat_l.f_104201_ = 0.0F;
            this.coat_l.f_104202_ = 3.5F;
            this.coat_l.f_104203_ = 0.12F;
            this.coat_l.f_104204_ = 0.0F;
            this.coat_l.f_104205_ = 0.05F;
            this.coat_l.f_233553_ = this.coat_l.f_233554_ = this.coat_l.f_233555_ = 1.0F;
            this.coat_r.f_104200_ = -3.2F;
            this.coat_r.f_104201_ = 0.0F;
            this.coat_r.f_104202_ = 3.5F;
            this.coat_r.f_104203_ = 0.12F;
            this.coat_r.f_104204_ = 0.0F;
            this.coat_r.f_104205_ = -0.05F;
            this.coat_r.f_233553_ = this.coat_r.f_233554_ = this.coat_r.f_233555_ = 1.0F;
            // Leg and shin first rotations are reset here before the gait terms in m_6973_ are
            // added.
            this.leg_l.f_104200_ = 3.5F;
            this.leg_l.f_104201_ = 0.0F;
            this.leg_l.f_104202_ = 0.0F;
            this.leg_l.f_104203_ = -0.08F;
            this.leg_l.f_104204_ = 0.0F;
            this.leg_l.f_104205_ = 0.02F;
            this.leg_l.f_233553_ = this.leg_l.f_233554_ = this.leg_l.f_233555_ = 1.0F;
            this.shin_l.f_104200_ = 0.0F;
            this.shin_l.f_104201_ = 24.0F;
            this.shin_l.f_104202_ = 0.0F;
            this.shin_l.f_104203_ = 0.12F;
            this.shin_l.f_104204_ = 0.0F;
            this.shin_l.f_104205_ = 0.0F;
            this.shin_l.f_233553_ = this.shin_l.f_233554_ = this.shin_l.f_233555_ = 1.0F;
            this.foot_l.f_104200_ = 0.0F;
            this.foot_l.f_104201_ = 23.0F;
            this.foot_l.f_104202_ = 0.0F;
            this.foot_l.f_104203_ = 0.0F;
            this.foot_l.f_104204_ = 0.0F;
            this.foot_l.f_104205_ = 0.0F;
            this.foot_l.f_233553_ = this.foot_l.f_233554_ = this.foot_l.f_233555_ = 1.0F;
            this.leg_r.f_104200_ = -3.5F;
            this.leg_r.f_104201_ = 0.0F;
            this.leg_r.f_104202_ = 0.0F;
            this.leg_r.f_104203_ = -0.08F;
            this.leg_r.f_104204_ = 0.0F;
            this.leg_r.f_104205_ = -0.02F;
            this.leg_r.f_233553_ = this.leg_r.f_233554_ = this.leg_r.f_233555_ = 1.0F;
            this.shin_r.f_104200_ = 0.0F;
            this.shin_r.f_104201_ = 24.0F;
            this.shin_r.f_104202_ = 0.0F;
            this.shin_r.f_104203_ = 0.12F;
            this.shin_r.f_104204_ = 0.0F;
            this.shin_r.f_104205_ = 0.0F;
            this.shin_r.f_233553_ = this.shin_r.f_233554_ = this.shin_r.f_233555_ = 1.0F;
            this.foot_r.f_104200_ = 0.0F;
            this.foot_r.f_104201_ = 23.0F;
            this.foot_r.f_104202_ = 0.0F;
            this.foot_r.f_104203_ = 0.0F;
            this.foot_r.f_104204_ = 0.0F;
            this.foot_r.f_104205_ = 0.0F;
            this.foot_r.f_233553_ = this.foot_r.f_233554_ = this.foot_r.f_233555_ = 1.0F;
   }

   /**
    * Only the root part receives the draw call, with the light, overlay and colour values passed
    * unchanged. Every other part hangs below root in the tree, so none of them is passed on
    * separately here.
    */
   public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      this.root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * The pose is rebuilt from rest values on every call. Each term below is added to the fresh
    * pose, so the order of the additive steps after the reset does not change the result.
    */
   @Override
   public void m_6973_(LongOneEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // This call must stay first, because every line after it uses += or -= on part fields.
      this.resetPose();

      // rad equals pi / 180, which turns the head angles into the same units as the rotations. For
      // example, a netHeadYaw of 30 gives 30 × 0.017453292 × 0.7 ≈ 0.367 added to the head.
      float rad = 0.017453292F;
      float pi = 3.1415927F;
      // walk caps limbSwingAmount at 1, so 1.7 becomes 1.0 while 0.3 stays 0.3. Every gait term
      // scales with it and vanishes at 0.
      float walk = Math.min(1.0F, limbSwingAmount);

      // The seed comes from the entity, so two entities at the same age still get different twitch
      // timing and tilt direction.
      int seed = entity.m_19879_();
      boolean aggro = entity.m_5912_();
      // dmg is the entity value divided by 10 when it is positive, and 0 otherwise. A value of 10
      // gives 1.0 and 5 gives 0.5, and the damage terms below are skipped once it reaches zero.
      float dmg = entity.f_20916_ > 0 ? entity.f_20916_ / 10.0F : 0.0F;

      // Breathing depends only on age, so it runs even when walk is zero. The chest gets twice the
      // abdomen's amount, 0.04 against 0.02.
      float breathe = Mth.m_14031_(ageInTicks * 0.07F);
      this.chest.f_104203_ += 0.04F * breathe;
      this.abdomen.f_104203_ += 0.02F * breathe;

      // gait scales limbSwing by 0.45 and feeds every leg, shin, hip and arm swing term, so
      // changing 0.45 retimes all of them together.
      float gait = limbSwing * 0.45F;
      this.leg_l.f_104203_ += Mth.m_14089_(gait) * 0.75F * walk;
      // The right leg uses the left leg's expression with pi added to gait, so the two legs are
      // driven from inputs that differ by pi.
      this.leg_r.f_104203_ += Mth.m_14089_(gait + pi) * 0.75F * walk;
      // The left shin takes the negated value and the right shin the plain one, each clamped at
      // zero. Both cannot be positive at once, so at most one shin bends at any moment, and both
      // stay at rest when the value is 0.
      this.shin_l.f_104203_ += Math.max(0.0F, -Mth.m_14031_(gait)) * 1.0F * walk;
      this.shin_r.f_104203_ += Math.max(0.0F, Mth.m_14031_(gait)) * 1.0F * walk;
      // Uses the absolute value, so the hips dip twice per stride. The dip goes from 0 down to
      // -1.2 at full walk.
      this.hips.f_104201_ += Math.abs(Mth.m_14031_(gait)) * -1.2F * walk;

      // Each arm gets a small age-based sway of 0.08 and subtracts a walk term taken from its own
      // leg's expression, scaled by 0.35. The right arm's sway is shifted by 1.7 so the arms do
      // not sway in step.
      this.arm_l.f_104203_ += Mth.m_14031_(ageInTicks * 0.045F) * 0.08F - Mth.m_14089_(gait) * 0.35F * walk;
      this.arm_r.f_104203_ += Mth.m_14031_(ageInTicks * 0.045F + 1.7F) * 0.08F - Mth.m_14089_(gait + pi) * 0.35F * walk;
      // The left arm adds this sideways sway and the right arm subtracts it, with slightly
      // different rates of 0.03 and 0.033.
      this.arm_l.f_104205_ += Mth.m_14031_(ageInTicks * 0.03F) * 0.03F;
      this.arm_r.f_104205_ -= Mth.m_14031_(ageInTicks * 0.033F + 1.0F) * 0.03F;

      // The forearm term is -0.08 times (1 + value), so it stays at or below zero whenever that
      // value lies between -1 and 1. The right forearm is shifted by 2.0.
      this.forearm_l.f_104203_ += -0.08F * (1.0F + Mth.m_14031_(ageInTicks * 0.05F));
      this.forearm_r.f_104203_ += -0.08F * (1.0F + Mth.m_14031_(ageInTicks * 0.05F + 2.0F));

      // Aggression is added on top of the idle and walk terms rather than replacing them. It
      // raises the arms further (1.25 and 1.05 times raise) and spreads them by +0.25 and -0.3.
      if (aggro) {
         // raise is centred on 0.9 with a 0.15 wobble. At the centre, the left arm loses 0.9 ×
         // 1.25 = 1.125 from its first rotation and the right arm loses 0.945.
         float raise = 0.9F + 0.15F * Mth.m_14031_(ageInTicks * 0.2F);
         this.arm_l.f_104203_ -= raise * 1.25F;
         this.arm_r.f_104203_ -= raise * 1.05F;
         this.arm_l.f_104205_ += 0.25F;
         this.arm_r.f_104205_ -= 0.3F;
         this.forearm_l.f_104203_ -= 0.35F;
         this.forearm_r.f_104203_ -= 0.5F;
      }

      // base and tips are paired by index, so base[i] and tips[i] must be a finger and its own
      // tip. Indices 0–3 are the left hand and 4–7 the right.
      ModelPart[] base = new ModelPart[]{this.fingerl0, this.fingerl1, this.fingerl2, this.fingerl3, this.fingerr0, this.fingerr1, this.fingerr2, this.fingerr3};
      ModelPart[] tips = new ModelPart[]{this.fingertipl0, this.fingertipl1, this.fingertipl2, this.fingertipl3, this.fingertipr0, this.fingertipr1, this.fingertipr2, this.fingertipr3};
      // fx scales every finger motion: full strength when aggressive and 0.45 otherwise. A tip's
      // 0.35 amplitude therefore drops to about 0.16 when idle.
      float fx = aggro ? 1.0F : 0.45F;
      // The bound 8 is written out rather than taken from the arrays, so both arrays must keep at
      // least eight entries.
      for (int i = 0; i < 8; i++) {
         // Each index shifts its input by i × 1.3 for the base and i × 0.9 for the tip, so the
         // eight fingers do not move together. For example, index 2 adds 2.6 to its base term.
         base[i].f_104203_ += Mth.m_14031_(ageInTicks * 0.22F + i * 1.3F) * 0.25F * fx;
         tips[i].f_104203_ += Mth.m_14031_(ageInTicks * 0.3F + i * 0.9F) * 0.35F * fx;
      }

      // The head takes 0.7 of the yaw and the neck adds 0.2, so the head turns by 0.9 of
      // netHeadYaw in total. Pitch goes to the head only, at half strength.
      this.head.f_104204_ += netHeadYaw * rad * 0.7F;
      this.head.f_104203_ += headPitch * rad * 0.5F;
      this.neck.f_104204_ += netHeadYaw * rad * 0.2F;
      // A slow roll of up to 0.12 is added to the head's rest tilt of 0.3.
      this.head.f_104205_ += 0.12F * Mth.m_14031_(ageInTicks * 0.025F);

      // Anim.twitch is called with age, 70 and the entity seed. Its result drives both a roll and
      // a yaw of the head.
      float twitch = Anim.twitch(ageInTicks, 70.0F, seed);
      // The roll's sign comes from the seed's lowest bit: seed 6 gives +1 and seed 7 gives -1.
      this.head.f_104205_ += twitch * 0.7F * ((seed & 1) == 0 ? 1 : -1);
      this.head.f_104204_ += twitch * 0.35F;
      // The neck uses its own call with 113 and the seed mixed as seed × 7 + 3 (seed 2 gives 17),
      // so its twitch follows a different input than the head's.
      this.neck.f_104203_ += Anim.twitch(ageInTicks, 113.0F, seed * 7 + 3) * 0.25F;

      // Aggressive entities hold the jaw near 1.05 with a 0.12 wobble. Otherwise the opening comes
      // from Anim.slowCycle with 160 and the seed, scaled by 1.15.
      float anger = aggro ? 1.05F + 0.12F * Mth.m_14031_(ageInTicks * 0.6F) : Anim.slowCycle(ageInTicks, 160.0F, seed) * 1.15F;
      // Damage opens the jaw further by 0.6 per unit of dmg, so dmg 1.0 adds 0.6 to whichever
      // anger value was chosen.
      this.jaw.f_104203_ += anger + dmg * 0.6F;

      // Both coat flaps share a 0.08 sway, with the right one shifted by 0.8, and lift by 0.35 ×
      // walk. A full walk adds 0.35 to each.
      this.coat_l.f_104203_ += 0.08F * Mth.m_14031_(ageInTicks * 0.06F) + walk * 0.35F;
      this.coat_r.f_104203_ += 0.08F * Mth.m_14031_(ageInTicks * 0.06F + 0.8F) + walk * 0.35F;

      // This block runs only while dmg is positive, so at zero the chest shake and head drop leave
      // the pose untouched.
      if (dmg > 0.0F) {
         // The chest shake uses age × 3.0, a much faster rate than any other term here. Its
         // strength of 0.25 × dmg fades as dmg shrinks.
         this.chest.f_104205_ += dmg * 0.25F * Mth.m_14031_(ageInTicks * 3.0F);
         // The head's first rotation drops by 0.4 × dmg, for example 0.4 at dmg 1.0. The pitch
         // added earlier from headPitch is kept.
         this.head.f_104203_ -= dmg * 0.4F;
      }
   }
}
