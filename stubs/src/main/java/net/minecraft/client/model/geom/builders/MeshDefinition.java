// Stand-in for Minecraft 1.20.1's MeshDefinition: holds the root part.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(PartPose.m_171423_(0, 0, 0, 0, 0, 0));

    /** getRoot */
    public PartDefinition m_171576_() { return root; }
}
