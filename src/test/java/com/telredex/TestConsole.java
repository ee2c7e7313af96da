package com.telredex;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.loader.StandInServer;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

// The command tree as the stand-in console joins it, with a fresh world and empty config/telredex/ for each test.
final class TestConsole {
    /**
     * Started once per test run and shared; each TestConsole resets the config, preview and undo
     * state instead.
     */
    private static CommandDispatcher<class_2168> dispatcher;

    final class_3218 world = new class_3218();
    final List<String> feedback = new ArrayList<>();
    final List<String> errors = new ArrayList<>();
    /**
     * Same position as ORIGIN in the tests. Feedback and errors go to separate lists, so tests can
     * tell them apart.
     */
    private final class_2168 source = new class_2168(world, new class_243(0, 64, 0), feedback::add, errors::add);

    TestConsole() throws Exception {
        if (dispatcher == null) {
            dispatcher = StandInServer.start();
        }
        // Order matters: reload recreates safety.json, so the folder is deleted once more after
        // it.
        deleteConfig();
        SafetyConfigManager.reload(); // back to the defaults, which it writes as safety.json; that goes too
        deleteConfig();
        PreviewManager.clear();
        // Drains the undo history so undo counts start from empty.
        while (UndoManager.popLast().isPresent()) {
        }
    }

    // Runs a command and returns everything it said, feedback and errors.
    String run(String command) throws Exception {
        feedback.clear();
        errors.clear();
        dispatcher.execute(command, source);
        // No separator between the two groups. Each test command produces one kind, so lines never
        // run together.
        return String.join("\n", feedback) + String.join("\n", errors);
    }

    Path write(String fileName, String json) throws IOException {
        return Files.writeString(BlueprintLoader.ensureConfigDir().resolve(fileName), json);
    }

    private static void deleteConfig() throws IOException {
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> paths = Files.walk(Path.of("config"))) {
                // Reverse order deletes files before the folders that hold them.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }
}
