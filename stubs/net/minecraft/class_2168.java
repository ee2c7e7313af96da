// Stand-in for Minecraft's ServerCommandSource (class_2168): a world, a position, and where feedback and errors go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3218 world;
    private final class_243 position;
    private final Consumer<String> feedback;
    private final Consumer<String> errors;

    public class_2168(class_3218 world, class_243 position, Consumer<String> feedback, Consumer<String> errors) {
        this.world = world;
        this.position = position;
        this.feedback = feedback;
        this.errors = errors;
    }

    public class_3218 method_9225() { return world; }

    public class_243 method_9222() { return position; }

    /**
     * broadcastToOps is ignored here; the game would also relay the feedback to operators.
     */
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) {
        feedback.accept(text.get().getString());
    }

    public void method_9213(class_2561 text) {
        errors.accept(text.getString());
    }
}
