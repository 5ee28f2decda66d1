// Stand-in for Brigadier's RequiredArgumentBuilder: a named, typed argument.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    /**
     * Public here; Brigadier's constructor is private, reached through argument(name, type).
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) { this.name = name; this.type = type; }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    @Override protected CommandNode<S> node(Predicate<S> r, Command<S> c) { return new CommandNode<>(name, type, r, c); }
}
