// Stand-in for Brigadier's LiteralArgumentBuilder: a word.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Public here; Brigadier's constructor is protected, reached through literal().
     */
    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override protected CommandNode<S> node(Predicate<S> r, Command<S> c) { return new CommandNode<>(literal, null, r, c); }
}
