// Stand-in for Blaze3D's PoseStack.
package com.mojang.blaze3d.vertex;

/**
 * Empty; Blaze3D's keeps a matrix stack.
 */
public class PoseStack {}
