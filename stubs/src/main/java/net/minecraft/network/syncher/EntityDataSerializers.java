// Stand-in for Minecraft 1.20.1's EntityDataSerializers: the serializer kinds the mod uses.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    /** byte */
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>();
}
