// Stand-in for Brigadier's ArgumentBuilder: builds a node with its requirement, children and command.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    protected abstract T getThis();
    protected abstract CommandNode<S> node(Predicate<S> requirement, Command<S> command);

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    /**
     * Keeps the builder, built only in build(), so later changes count; Brigadier builds the child
     * at once.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }

    public CommandNode<S> build() {
        CommandNode<S> n = node(requirement, command);
        for (ArgumentBuilder<S, ?> c : children) n.addChild(c.build());
        return n;
    }
}
