package com.telredex;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public final class BlueprintCommand {

    private BlueprintCommand() {}

    @FunctionalInterface
    private interface Action {
        void run(CommandContext<class_2168> context, class_2168 source) throws Exception;
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("blueprint")
                        .then(class_2170.method_9247("list").executes(command(BlueprintCommand::list)))
                        .then(class_2170.method_9247("sample")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).executes(command(BlueprintCommand::sample))))
                        .then(class_2170.method_9247("validate")
                                .then(class_2170.method_9244("file", StringArgumentType.word()).executes(command(BlueprintCommand::validate))))
        ));
    }

    // Runs an action, turning whatever it throws into an error message to the source.
    private static Command<class_2168> command(Action action) {
        return context -> {
            class_2168 source = context.getSource();
            try {
                action.run(context, source);
                return Command.SINGLE_SUCCESS;
            } catch (Exception e) {
                source.method_9213(class_2561.method_43470(e.getMessage()));
                return 0;
            }
        };
    }

    private static void send(class_2168 source, String message) {
        source.method_9226(() -> class_2561.method_43470(message), false);
    }

    private static void list(CommandContext<class_2168> context, class_2168 source) throws Exception {
        List<String> files = BlueprintLoader.listBlueprintFiles();
        if (files.isEmpty()) {
            send(source, "No blueprint files in " + BlueprintLoader.getConfigDir() + ".");
            return;
        }
        send(source, "Blueprint files (" + files.size() + "): " + String.join(", ", files));
    }

    private static void sample(CommandContext<class_2168> context, class_2168 source) throws Exception {
        send(source, "Sample blueprint written to " + BlueprintLoader.writeSample(StringArgumentType.getString(context, "name")));
    }

    private static void validate(CommandContext<class_2168> context, class_2168 source) throws Exception {
        String fileName = StringArgumentType.getString(context, "file");
        Blueprint blueprint = loadValid(fileName);
        send(source, "Blueprint '" + blueprint.name() + "' in " + fileName + " is valid: "
                + blueprint.placements().size() + " placements.");
    }

    // Loads a blueprint file, failing with every error of the validator.
    private static Blueprint loadValid(String fileName) throws Exception {
        Blueprint blueprint = BlueprintLoader.load(fileName);
        List<String> errors = BlueprintValidator.validate(blueprint);
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(fileName + " has " + errors.size() + " error(s):\n- " + String.join("\n- ", errors));
        }
        return blueprint;
    }
}
