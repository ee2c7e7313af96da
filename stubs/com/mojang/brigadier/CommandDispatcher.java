// Stand-in for Brigadier's CommandDispatcher: parses a typed line against the registered tree and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.trim().split(" +")) {
            node = next(node.getChildren(), word, arguments, input);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Literals are tried before arguments, as Brigadier does.
    private ArgumentBuilder<S, ?> next(List<ArgumentBuilder<S, ?>> children, String word, Map<String, Object> arguments, String input)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder && child.accepts(word, arguments)) {
                return child;
            }
        }
        for (ArgumentBuilder<S, ?> child : children) {
            if (!(child instanceof LiteralArgumentBuilder)) {
                // The result of accepts is ignored, so the first argument child is taken even when
                // its parse fails; Brigadier would try other nodes and report the failure.
                child.accepts(word, arguments);
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + word + "': " + input);
    }
}
