// Stand-in for Brigadier's StringArgumentType: the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType greedyString() { return new StringArgumentType(); }

    public static String getString(CommandContext<?> ctx, String name) { return ctx.getArgument(name, String.class); }

    /**
     * Drops leading spaces; Brigadier returns the rest unchanged.
     */
    @Override public String parse(StringReader reader) { return reader.readRemaining(); }
}
