/*
 * Registers the /blueprint command tree and runs its subcommands. list, sample and validate work
 * on blueprint files; preview plans a placement at the caller's position and stores it; confirm
 * places the stored plan; cancel drops it; undo reverts the last recorded placement; reload
 * rereads the safety config. Every handler runs through one wrapper that turns any exception into
 * an error message and a zero result, so handlers report failure by throwing. Preview and confirm
 * share state through PreviewManager: confirm needs an earlier preview and clears it after
 * placing, and the safety config may refuse placement there.
 */
package com.telredex;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.time.Instant;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public final class BlueprintCommand {

    private BlueprintCommand() {}

    /**
     * Handler shape for subcommands: unlike Brigadier's Command it may throw any Exception and
     * returns nothing, leaving the result code to the wrapper.
     */
    @FunctionalInterface
    private interface Action {
        void run(CommandContext<class_2168> context, class_2168 source) throws Exception;
    }

    /**
     * Nothing is added at the call itself; the tree is added whenever Fabric fires command
     * registration. preview is registered twice: without a rotation it uses north, with one it
     * passes the typed word on.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("blueprint")
                        .then(class_2170.method_9247("list").executes(command(BlueprintCommand::list)))
                        .then(class_2170.method_9247("sample")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).executes(command(BlueprintCommand::sample))))
                        .then(class_2170.method_9247("validate")
                                .then(class_2170.method_9244("file", StringArgumentType.word()).executes(command(BlueprintCommand::validate))))
                        .then(class_2170.method_9247("preview")
                                .then(class_2170.method_9244("file", StringArgumentType.word())
                                        .executes(command((context, source) -> preview(context, source, "north")))
                                        .then(class_2170.method_9244("rotation", StringArgumentType.word()).executes(command((context, source) ->
                                                preview(context, source, StringArgumentType.getString(context, "rotation")))))))
                        .then(class_2170.method_9247("confirm").executes(command(BlueprintCommand::confirm)))
                        .then(class_2170.method_9247("cancel").executes(command(BlueprintCommand::cancel)))
                        .then(class_2170.method_9247("undo").executes(command(BlueprintCommand::undo)))
                        .then(class_2170.method_9247("reload").executes(command(BlueprintCommand::reload)))
        ));
    }

    // Runs an action, turning whatever it throws into an error message to the source.
    private static Command<class_2168> command(Action action) {
        return context -> {
            class_2168 source = context.getSource();
            try {
                action.run(context, source);
                // SINGLE_SUCCESS is 1 and the catch returns 0, so the result separates a failed
                // subcommand from a successful one.
                return Command.SINGLE_SUCCESS;
            } catch (Exception e) {
                // The exception's message becomes the whole error text, so the messages handlers
                // throw are what the player reads.
                source.method_9213(class_2561.method_43470(e.getMessage()));
                return 0;
            }
        };
    }

    /**
     * Feedback goes only to the calling source; false keeps it from being broadcast to operators.
     */
    private static void send(class_2168 source, String message) {
        source.method_9226(() -> class_2561.method_43470(message), false);
    }

    private static void list(CommandContext<class_2168> context, class_2168 source) throws Exception {
        List<String> files = BlueprintLoader.listBlueprintFiles();
        if (files.isEmpty()) {
            send(source, "No blueprint files in " + BlueprintLoader.getConfigDir() + ".");
            return;
        }
        // For example, files a.json and b.json give "Blueprint files (2): a.json, b.json".
        send(source, "Blueprint files (" + files.size() + "): " + String.join(", ", files));
    }

    /**
     * Echoes the path returned by writeSample; a failed write reaches the player through the
     * wrapper instead.
     */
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
        // All validator errors are reported together: errors 'a' and 'b' in x.json give "x.json
        // has 2 error(s):" followed by one "- " line per error.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(fileName + " has " + errors.size() + " error(s):\n- " + String.join("\n- ", errors));
        }
        return blueprint;
    }

    private static void preview(CommandContext<class_2168> context, class_2168 source, String rotationName) throws Exception {
        String fileName = StringArgumentType.getString(context, "file");
        // The rotation is parsed before the file is loaded, so a bad rotation name fails without
        // reading the blueprint.
        BlueprintRotation rotation = BlueprintRotation.fromString(rotationName);
        Blueprint blueprint = loadValid(fileName);
        class_3218 world = source.method_9225();
        class_2338 origin = class_2338.method_49638(source.method_9222());
        PlacementPlan plan = BlueprintPlacer.plan(fileName, origin, blueprint, rotation);
        BlueprintAnalysis analysis = BlueprintAnalysis.of(blueprint, plan);
        PlacementImpact impact = PlacementImpactAnalyzer.analyze(world, plan);
        PlacementRiskSummary risk = PlacementRiskAnalyzer.analyze(world, plan);
        // Stores the session as the last preview, the one confirm and cancel act on; the risk
        // summary is not part of it.
        PreviewManager.setLastPreview(new PreviewSession(blueprint.name(), fileName, origin, rotation, plan, analysis, impact, Instant.now()));

        send(source, "Preview of '" + blueprint.name() + "' at " + origin.method_10263() + " " + origin.method_10264() + " "
                + origin.method_10260() + ", rotation " + rotation.name().toLowerCase() + ".");
        send(source, "Placements: " + analysis.placementCount() + ", blocks: " + analysis.blockCount()
                + ", size: " + analysis.sizeX() + "x" + analysis.sizeY() + "x" + analysis.sizeZ() + ".");
        send(source, "Targets: " + impact.totalTargets() + " (air " + impact.airTargets() + ", unchanged "
                + impact.sameStateTargets() + ", replaced " + impact.replaceTargets() + ").");
        send(source, "Risk: low " + risk.lowCount() + ", medium " + risk.mediumCount() + ", high " + risk.highCount()
                + ", critical " + risk.criticalCount() + "; score " + risk.totalRiskScore() + ", highest tier " + risk.maxTier() + ".");
        // Warnings here are advisory: the block flags are only checked at confirm, and the two
        // warn flags are read separately, so both warnings can appear.
        SafetyConfig config = SafetyConfigManager.getConfig();
        if (config.warnHighRiskPlacement() && risk.highCount() > 0) {
            send(source, "Warning: " + risk.highCount() + " high-risk block(s) would be overwritten.");
        }
        if (config.warnCriticalRiskPlacement() && risk.criticalCount() > 0) {
            send(source, "Warning: " + risk.criticalCount() + " critical-risk block(s) would be overwritten.");
        }
        send(source, "Type /blueprint confirm to place it, or /blueprint cancel.");
    }

    private static void confirm(CommandContext<class_2168> context, class_2168 source) {
        PreviewSession preview = PreviewManager.getLastPreview()
                .orElseThrow(() -> new IllegalStateException("No preview to confirm. Use /blueprint preview <file> first."));
        class_3218 world = source.method_9225();
        // Risk is recomputed with the world at confirm time, since the stored preview carries no
        // risk summary to reuse.
        PlacementRiskSummary risk = PlacementRiskAnalyzer.analyze(world, preview.plan());
        SafetyConfig config = SafetyConfigManager.getConfig();
        // Either refusal throws before apply, so nothing is placed and the preview stays stored
        // for another confirm or a cancel.
        if (config.blockHighRiskPlacement() && risk.highCount() > 0) {
            throw new IllegalStateException("Refused: " + risk.highCount() + " high-risk block(s) would be overwritten (blockHighRiskPlacement).");
        }
        if (config.blockCriticalRiskPlacement() && risk.criticalCount() > 0) {
            throw new IllegalStateException("Refused: " + risk.criticalCount() + " critical-risk block(s) would be overwritten (blockCriticalRiskPlacement).");
        }
        PlacementSession session = BlueprintPlacer.apply(world, preview.plan());
        // Cleared only after apply returns, so a failing apply leaves the preview stored.
        PreviewManager.clear();
        send(source, "Placed " + session.size() + " blocks of '" + preview.blueprintName() + "'. Use /blueprint undo to revert.");
    }

    private static void cancel(CommandContext<class_2168> context, class_2168 source) {
        if (!PreviewManager.hasPreview()) {
            throw new IllegalStateException("No preview to cancel.");
        }
        PreviewManager.clear();
        send(source, "Preview cancelled.");
    }

    private static void undo(CommandContext<class_2168> context, class_2168 source) {
        // The name is read with peekLast before undoLast runs so the message can name the
        // blueprint; an empty history fails here before anything is restored.
        String name = UndoManager.peekLast().map(PlacementSession::blueprintName)
                .orElseThrow(() -> new IllegalStateException("Nothing to undo."));
        send(source, "Undid '" + name + "': restored " + UndoManager.undoLast(source.method_9225()) + " blocks.");
    }

    private static void reload(CommandContext<class_2168> context, class_2168 source) {
        // The config is fetched again after reloading, so the message shows the values now in
        // effect.
        SafetyConfigManager.reload();
        SafetyConfig config = SafetyConfigManager.getConfig();
        send(source, "Safety config reloaded from " + SafetyConfigManager.getConfigPath() + ": blockHighRiskPlacement="
                + config.blockHighRiskPlacement() + ", blockCriticalRiskPlacement=" + config.blockCriticalRiskPlacement()
                + ", warnHighRiskPlacement=" + config.warnHighRiskPlacement() + ", warnCriticalRiskPlacement="
                + config.warnCriticalRiskPlacement() + ".");
    }
}
