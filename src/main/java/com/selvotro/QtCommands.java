/*
 * Registers the /qtdoor server command on the Forge game bus. When the command runs, the boolean
 * argument is read and passed to door, which scans a fixed box around the command source and sets
 * the matching doors to the requested state.
 */
package com.selvotro;

import com.mojang.brigadier.arguments.BoolArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * /qtdoor &lt;open&gt; — opens or closes every door within 3 blocks horizontally
 * and 2 blocks vertically of the command source. Requires permission level 2.
 */
public final class QtCommands {
    private QtCommands() {}

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        // The executor is attached to the boolean argument node, not to the literal, so a bare
        // /qtdoor with no value has nothing to run and Brigadier rejects it as incomplete.
        event.getDispatcher().register(Commands.m_82127_("qtdoor")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82129_("open", BoolArgumentType.bool())
                .executes(ctx -> door(ctx.getSource(),
                    BoolArgumentType.getBool(ctx, "open")))));
    }

    // Returns the number of doors whose state was changed
    private static int door(CommandSourceStack src, boolean open) {
        ServerLevel level = src.m_81372_();
        // The source's position, turned into a block position, is the centre of the scan.
        BlockPos at = BlockPos.m_274446_(src.m_81371_());
        int n = 0;
        // Both corners are inclusive, so the box is 7 by 5 by 7, which is 245 positions checked on
        // every run.
        for (BlockPos p : BlockPos.m_121940_(at.m_7918_(-3, -2, -3), at.m_7918_(3, 2, 3))) {
            BlockState s = level.m_8055_(p);
            // A door spans two blocks, so only the lower half is matched and each door is counted
            // once. Doors whose compared property already equals open are skipped, so repeating
            // the command changes nothing.
            if (s.m_60734_() instanceof DoorBlock && s.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                    && s.m_61143_(DoorBlock.f_52727_) != open) {
                ((DoorBlock) s.m_60734_()).m_153165_(null, level, s, p.m_7949_(), open);
                n++;
            }
        }
        // The count becomes the command result. For example, with three doors in range and one
        // already open, /qtdoor true returns 2.
        return n;
    }
}
