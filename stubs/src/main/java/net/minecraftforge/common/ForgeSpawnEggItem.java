// Stand-in for Forge 47's ForgeSpawnEggItem: a spawn egg for a registered entity type.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Properties props) {
        // Type and colours are ignored here, unlike Forge.
        super(props);
    }
}
