// Stand-in for Forge 47's EntityAttributeCreationEvent: gives entity types their attributes.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    /**
     * Forge throws for a type given attributes twice; put here does not.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) { type.setAttributes(attributes); }
}
