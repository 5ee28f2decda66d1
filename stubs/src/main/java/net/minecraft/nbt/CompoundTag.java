// Stand-in for Minecraft 1.20.1's CompoundTag: named values on an item.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    /** putByte */
    public void m_128344_(String key, byte v) { values.put(key, v); }
    /** putBoolean */
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    /** getBoolean: a missing key reads false */
    public boolean m_128471_(String key) { return values.get(key) instanceof Byte b && b != 0; }
    /** remove */
    public void m_128473_(String key) { values.remove(key); }

    public boolean contains(String key) { return values.containsKey(key); }
}
