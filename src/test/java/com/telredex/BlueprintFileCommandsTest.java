/*
 * Runs the blueprint list, sample and validate commands through TestConsole and checks the exact
 * text they send back and the files they leave under config/telredex. Each test starts from a new
 * console, whose constructor empties that folder, so files written by sample or write exist only
 * within one test.
 */
package com.telredex;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlueprintFileCommandsTest {

    @Test
    void listShowsBlueprintFilesOrSaysThereAreNone() throws Exception {
        TestConsole console = new TestConsole();
        assertEquals("No blueprint files in config/telredex.", console.run("blueprint list"));

        console.run("blueprint sample tower");
        console.run("blueprint sample hut.json");
        // sample adds .json to a bare name. list puts hut before tower although tower was written
        // first, so its order is not the order of creation.
        assertEquals("Blueprint files (2): hut.json, tower.json", console.run("blueprint list"));
    }

    @Test
    void sampleWritesOnceAndRefusesAnExistingName() throws Exception {
        TestConsole console = new TestConsole();
        assertEquals("Sample blueprint written to config/telredex/hut.json", console.run("blueprint sample hut"));
        assertTrue(Files.readString(BlueprintLoader.getConfigDir().resolve("hut.json")).contains("\"name\": \"hut\""));

        assertEquals("Blueprint file already exists: config/telredex/hut.json", console.run("blueprint sample hut.json"));
        // The refusal arrives only on the error channel; run joins both channels, so this check is
        // what tells them apart.
        assertTrue(console.feedback.isEmpty());
    }

    @Test
    void validateReportsAValidBlueprint() throws Exception {
        TestConsole console = new TestConsole();
        console.run("blueprint sample hut");
        assertEquals("Blueprint 'hut' in hut.json is valid: 7 placements.", console.run("blueprint validate hut.json"));
    }

    @Test
    void validateListsEveryErrorOfTheValidator() throws Exception {
        TestConsole console = new TestConsole();
        console.write("bad.json", """
                {"version": 0, "placements": [
                  {"type": "point", "block": "minecraft:stone", "at": [1, 2]},
                  {"type": "cube", "block": " ", "properties": {"axis": ""}},
                  {"type": "line", "block": "minecraft:stone", "from": [0, 0, 0]},
                  null,
                  {"block": "minecraft:stone"}
                ]}""");

        // The validator does not stop at the first fault: blueprint-level checks come first, then
        // each placement by index, and one placement may add several lines, as placements[1] adds
        // three. A block of one space counts as missing, while an empty property value is reported
        // as blank.
        assertEquals("""
                bad.json has 9 error(s):
                - Blueprint version must be > 0.
                - Blueprint name is missing.
                - placements[0].at must be an int[3].
                - placements[1].type is invalid: cube
                - placements[1].block is missing.
                - placements[1].properties['axis'] is blank.
                - placements[2].to must be an int[3].
                - placements[3] is null.
                - placements[4].type is missing.""", console.run("blueprint validate bad.json"));
        assertTrue(console.feedback.isEmpty());
    }

    @Test
    void validateOfAnEmptyBlueprintStopsAtItsPlacements() throws Exception {
        TestConsole console = new TestConsole();
        console.write("empty.json", "{\"version\": 1, \"name\": \"empty\", \"placements\": []}");
        // Version and name are valid here, so the empty list is the only error.
        assertEquals("empty.json has 1 error(s):\n- Blueprint placements are missing or empty.",
                console.run("blueprint validate empty.json"));
    }

    @Test
    void validateOfAMissingFileReportsTheLoaderAndWritesAnExample() throws Exception {
        TestConsole console = new TestConsole();
        // The missing file is reported and an example is written under the name asked for, so the
        // second run validates that example, a blueprint named test_building with one placement.
        assertEquals("Blueprint file not found. Example file created at: config/telredex/castle.json",
                console.run("blueprint validate castle.json"));

        assertEquals("Blueprint 'test_building' in castle.json is valid: 1 placements.", console.run("blueprint validate castle.json"));
    }

    @Test
    void aFileThatIsNotJsonIsAnErrorMessage() throws Exception {
        TestConsole console = new TestConsole();
        console.write("broken.json", "{\"version\": \"one\"");
        console.run("blueprint validate broken.json");
        // Broken JSON must come back as one error message; an exception out of run would fail the
        // test instead.
        assertEquals(1, console.errors.size());
    }
}
