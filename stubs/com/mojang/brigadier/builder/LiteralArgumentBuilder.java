// Small working replacement for Mojang's brigadier (not served by a registry): a literal word of a command tree,
// with the words that may follow it, what it runs and who may use it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    /** The child for this word that the source may use, or null. */
    public LiteralArgumentBuilder<S> child(String word, S source) {
        return children.stream().filter(c -> c.literal.equals(word) && c.requirement.test(source)).findFirst().orElse(null);
    }

    public Command<S> getCommand() {
        return command;
    }
}
