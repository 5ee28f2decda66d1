/*
 * Places oak doors around the origin and runs qtdoor through the server's dispatcher to check
 * which doors it opens or closes, the count it returns, and that a permission-level 1 source is
 * refused.
 */
package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

class QtDoorTest {
    private final TestWorld w = new TestWorld();

    private void door(int x, int y, int z, boolean open) {
        // The upper half is the same state one block up with f_52730_ set to UPPER, so both halves
        // share the open value.
        var s = Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52727_, open);
        w.level.m_7731_(new BlockPos(x, y, z), s, 3);
        w.level.m_7731_(new BlockPos(x, y + 1, z), s.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
    }

    /** Whether the door at x y z is open. */
    private boolean open(int x, int y, int z) {
        return w.level.m_8055_(new BlockPos(x, y, z)).m_61143_(DoorBlock.f_52727_);
    }

    private int qtdoor(int permission, String arg) throws CommandSyntaxException {
        // Each call logs in a new player at (0.5, 1, 0.5), the source whose surroundings are
        // searched.
        var p = w.player(0.5, 0.5, 0);
        p.permissionLevel = permission;
        return w.server.m_129892_().getDispatcher().execute("qtdoor " + arg, p.commandSource());
    }

    @Test
    void opensAndClosesTheDoorsAroundTheSource() throws CommandSyntaxException {
        door(3, 1, 0, false);    // 3 across
        door(-3, 3, 3, false);   // corner of the box, 2 up
        door(4, 1, 0, false);    // 4 across: too far
        door(0, 4, 0, false);    // 3 up: too far
        door(1, -2, 1, false);   // only its upper half is in the box
        door(-1, 1, -3, true);   // already open
        // Only the doors it changes count: 2 here, then 0 on a repeat, since everything in range
        // is already open.
        assertEquals(2, qtdoor(2, "true"));
        assertTrue(open(3, 1, 0));
        assertTrue(open(-3, 3, 3));
        assertFalse(open(4, 1, 0));
        assertFalse(open(0, 4, 0));
        assertFalse(open(1, -2, 1));
        assertEquals(0, qtdoor(2, "true"));

        // Three close: the two just opened plus the one that started open.
        assertEquals(3, qtdoor(2, "false"));
        assertFalse(open(3, 1, 0));
        assertFalse(open(-1, 1, -3));

        // At level 1 the node's requirement fails, the dispatcher sees no qtdoor child and throws,
        // and no door changes.
        assertThrows(CommandSyntaxException.class, () -> qtdoor(1, "true"));
        assertFalse(open(3, 1, 0));
    }
}
