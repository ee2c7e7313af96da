/*
 * Reads and writes blueprint JSON files in a config/telredex directory relative to the working
 * directory, using one shared pretty-printing Gson. Every public method except getConfigDir first
 * calls ensureConfigDir, so the directory exists before any read, list or write. When load finds
 * no file, it writes an example file and still throws an IOException. writeSample creates a named
 * starter file and refuses to overwrite one that exists.
 */
package com.telredex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class BlueprintLoader {

    /**
     * Pretty printing keeps the written example and sample files readable and easy to edit by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private BlueprintLoader() {}

    public static Blueprint load(String fileName) throws IOException {
        // fileName is resolved as given, without the .json normalization that writeSample applies.
        Path configDir = ensureConfigDir();
        Path filePath = configDir.resolve(fileName);

        // A missing file is not read: an example is written at that exact path and the load still
        // fails, so a second call with the same name finds and parses the example.
        if (!Files.exists(filePath)) {
            writeExample(filePath);
            throw new IOException("Blueprint file not found. Example file created at: " + filePath);
        }

        try (Reader reader = Files.newBufferedReader(filePath)) {
            Blueprint blueprint = GSON.fromJson(reader, Blueprint.class);
            // Gson returns null for empty input, which is turned into an IOException rather than
            // handed back as a null Blueprint.
            if (blueprint == null) {
                throw new IOException("Blueprint JSON is empty or invalid.");
            }
            return blueprint;
        }
    }

    /**
     * Returns bare file names, not paths, of regular files ending in .json in any letter case,
     * sorted by String natural order so uppercase names come first; e.g. "b.json" and "A.JSON"
     * give ["A.JSON", "b.json"]. The directory stream is closed by try-with-resources.
     */
    public static List<String> listBlueprintFiles() throws IOException {
        Path configDir = ensureConfigDir();
        try (var stream = Files.list(configDir)) {
            return stream
                    .filter(Files::isRegularFile)
                    .map(Path::getFileName)
                    .map(Path::toString)
                    .filter(name -> name.toLowerCase().endsWith(".json"))
                    .sorted(Comparator.naturalOrder())
                    .toList();
        }
    }

    public static Path getConfigDir() {
        return Path.of("config", "telredex");
    }

    /**
     * Creates the directory, including missing parents, only when it is absent; repeated calls
     * just return the same relative path.
     */
    public static Path ensureConfigDir() throws IOException {
        Path configDir = getConfigDir();
        if (!Files.exists(configDir)) {
            Files.createDirectories(configDir);
        }
        return configDir;
    }

    private static void writeExample(Path filePath) throws IOException {
        // The example is a 3x3x3 fill of white concrete, corners (0,0,0) to (2,2,2) inclusive.
        Blueprint example = new Blueprint(
                1,
                "test_building",
                List.of(
                        new Placement(
                                "fill",
                                "minecraft:white_concrete",
                                null,
                                new int[]{0, 0, 0},
                                new int[]{2, 2, 2},
                                null
                        )
                )
        );

        try (BufferedWriter writer = Files.newBufferedWriter(filePath)) {
            GSON.toJson(example, writer);
        }
    }

    /**
     * Creates a starter blueprint file and returns its path; " house " becomes "house.json" with
     * blueprint name "house", while "Hut.JSON" keeps its suffix and gets name "Hut". If the target
     * file already exists, this throws instead of overwriting it.
     */
    public static Path writeSample(String baseName) throws IOException {
        Path configDir = ensureConfigDir();
        String fileName = normalizeBlueprintFileName(baseName);
        Path filePath = configDir.resolve(fileName);

        if (Files.exists(filePath)) {
            throw new IOException("Blueprint file already exists: " + filePath);
        }

        Blueprint sample = createSampleBlueprint(stripJsonSuffix(fileName));
        try (BufferedWriter writer = Files.newBufferedWriter(filePath)) {
            GSON.toJson(sample, writer);
        }
        return filePath;
    }

    /**
     * Rejects null or blank names, trims the rest, and appends .json unless the name already ends
     * with .json in any letter case.
     */
    private static String normalizeBlueprintFileName(String baseName) {
        if (baseName == null || baseName.isBlank()) {
            throw new IllegalArgumentException("Blueprint name cannot be blank.");
        }
        String normalized = baseName.trim();
        if (!normalized.toLowerCase().endsWith(".json")) {
            normalized = normalized + ".json";
        }
        return normalized;
    }

    private static String stripJsonSuffix(String fileName) {
        if (fileName.toLowerCase().endsWith(".json")) {
            // 5 is the length of ".json", and the suffix check above guarantees the last five
            // characters are that suffix.
            return fileName.substring(0, fileName.length() - 5);
        }
        return fileName;
    }

    /**
     * Builds a small hut on a 5x5 footprint: a stone floor at y 0, oak log posts at the four
     * corners from y 1 to 3 with axis y, a smooth stone roof at y 4 and one gold block at the
     * centre (2,1,2).
     */
    private static Blueprint createSampleBlueprint(String blueprintName) {
        return new Blueprint(
                1,
                blueprintName,
                List.of(
                        new Placement(
                                "fill",
                                "minecraft:stone",
                                null,
                                new int[]{0, 0, 0},
                                new int[]{4, 0, 4},
                                null
                        ),
                        new Placement(
                                "line",
                                "minecraft:oak_log",
                                null,
                                new int[]{0, 1, 0},
                                new int[]{0, 3, 0},
                                Map.of("axis", "y")
                        ),
                        new Placement(
                                "line",
                                "minecraft:oak_log",
                                null,
                                new int[]{4, 1, 0},
                                new int[]{4, 3, 0},
                                Map.of("axis", "y")
                        ),
                        new Placement(
                                "line",
                                "minecraft:oak_log",
                                null,
                                new int[]{0, 1, 4},
                                new int[]{0, 3, 4},
                                Map.of("axis", "y")
                        ),
                        new Placement(
                                "line",
                                "minecraft:oak_log",
                                null,
                                new int[]{4, 1, 4},
                                new int[]{4, 3, 4},
                                Map.of("axis", "y")
                        ),
                        new Placement(
                                "fill",
                                "minecraft:smooth_stone",
                                null,
                                new int[]{0, 4, 0},
                                new int[]{4, 4, 4},
                                null
                        ),
                        new Placement(
                                "point",
                                "minecraft:gold_block",
                                new int[]{2, 1, 2},
                                null,
                                null,
                                null
                        )
                )
        );
    }
}
