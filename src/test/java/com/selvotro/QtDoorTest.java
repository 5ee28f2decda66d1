package com.selvotro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

class QtDoorTest {
    private final TestWorld w = new TestWorld();

    private void door(int x, int y, int z, boolean open) {
        var s = Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52727_, open);
        w.level.m_7731_(new BlockPos(x, y, z), s, 3);
        w.level.m_7731_(new BlockPos(x, y + 1, z), s.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
    }

    /** "oo" when both halves of the door at x y z are open, "cc" when both are closed. */
    private String halves(int x, int y, int z) {
        String s = "";
        for (int dy = 0; dy < 2; dy++) s += w.level.m_8055_(new BlockPos(x, y + dy, z)).m_61143_(DoorBlock.f_52727_) ? "o" : "c";
        return s;
    }

    private int qtdoor(int permission, String arg) throws CommandSyntaxException {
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
        assertEquals(2, qtdoor(2, "true"));
        assertEquals("oo", halves(3, 1, 0));
        assertEquals("oo", halves(-3, 3, 3));
        assertEquals("cc", halves(4, 1, 0));
        assertEquals("cc", halves(0, 4, 0));
        assertEquals("cc", halves(1, -2, 1));
        assertEquals(0, qtdoor(2, "true"));

        assertEquals(3, qtdoor(2, "false"));
        assertEquals("cc", halves(3, 1, 0));
        assertEquals("cc", halves(-1, 1, -3));

        assertThrows(CommandSyntaxException.class, () -> qtdoor(1, "true"));
        assertEquals("cc", halves(3, 1, 0));
    }
}
