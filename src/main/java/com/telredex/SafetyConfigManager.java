/*
 * Loads the safety settings from safety.json in the blueprint config directory and caches them in
 * a static field. getConfig loads on first use and reload forces a fresh read. loadOrCreate writes
 * the defaults when the file is missing or parses to null, and falls back to defaults on any
 * exception.
 */
package com.telredex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

public final class SafetyConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static SafetyConfig cachedConfig;

    private SafetyConfigManager() {
    }

    /**
     * Once cached, later edits to the file are ignored until reload is called; a failed load
     * caches the defaults too.
     */
    public static SafetyConfig getConfig() {
        if (cachedConfig == null) {
            cachedConfig = loadOrCreate();
        }
        return cachedConfig;
    }

    public static void reload() {
        cachedConfig = loadOrCreate();
    }

    private static SafetyConfig loadOrCreate() {
        try {
            Path filePath = getConfigPath();
            ensureParentDir(filePath);

            if (!Files.exists(filePath)) {
                SafetyConfig defaults = SafetyConfig.defaults();
                save(defaults);
                return defaults;
            }

            try (Reader reader = Files.newBufferedReader(filePath)) {
                SafetyConfig config = GSON.fromJson(reader, SafetyConfig.class);
                // Gson returns null for an empty file, which is then overwritten with the
                // defaults.
                if (config == null) {
                    SafetyConfig defaults = SafetyConfig.defaults();
                    save(defaults);
                    return defaults;
                }
                return config;
            }
        } catch (Exception e) {
            TelreDex.LOGGER.error("Failed to load safety config, using defaults", e);
            return SafetyConfig.defaults();
        }
    }

    private static void save(SafetyConfig config) throws IOException {
        Path filePath = getConfigPath();
        ensureParentDir(filePath);

        try (Writer writer = Files.newBufferedWriter(filePath)) {
            GSON.toJson(config, writer);
        }
    }

    private static void ensureParentDir(Path filePath) throws IOException {
        Path parent = filePath.getParent();
        if (parent != null && !Files.exists(parent)) {
            Files.createDirectories(parent);
        }
    }

    public static Path getConfigPath() {
        return BlueprintLoader.getConfigDir().resolve("safety.json");
    }
}
