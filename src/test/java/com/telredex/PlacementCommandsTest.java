package com.telredex;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlacementCommandsTest {
    /**
     * Same spot as the console's command source, so commands and direct plan calls place relative
     * to one origin.
     */
    private static final class_2338 ORIGIN = new class_2338(0, 64, 0);

    private static class_2680 state(String id) {
        return class_7923.field_41175.method_63535(class_2960.method_12829(id)).method_9564();
    }

    private static class_2680 state(String id, String property, String value) {
        // Takes the state a one-point plan produces instead of building it by hand, so expected
        // values carry a property set the way the planner sets it.
        return BlueprintPlacer.plan("", ORIGIN, new Blueprint(1, "b", List.of(point(id, 0, 0, 0, Map.of(property, value)))),
                BlueprintRotation.NORTH).blocks().get(0).newState();
    }

    private static Placement point(String block, int x, int y, int z, Map<String, String> properties) {
        return new Placement("point", block, new int[]{x, y, z}, null, null, properties);
    }

    // A row along x from the origin: chest, command_block, torch, stone and white_concrete, with air at the origin.
    private static TestConsole consoleWithValuables() throws Exception {
        TestConsole console = new TestConsole();
        List<String> row = List.of("chest", "command_block", "torch", "stone", "white_concrete");
        for (int x = 1; x <= row.size(); x++) {
            console.world.method_8652(ORIGIN.method_10069(x, 0, 0), state(row.get(x - 1)), 3);
        }
        // The fill spans x 0 to 5: one target over each row block, plus the air at the origin.
        console.write("slab.json", "{\"version\": 1, \"name\": \"slab\", \"placements\": "
                + "[{\"type\": \"fill\", \"block\": \"white_concrete\", \"from\": [0, 0, 0], \"to\": [5, 0, 0]}]}");
        // Covers only the chest at x 1, so it overwrites exactly one non-air block.
        console.write("lid.json", "{\"version\": 1, \"name\": \"lid\", \"placements\": "
                + "[{\"type\": \"point\", \"block\": \"stone\", \"at\": [1, 0, 0]}]}");
        return console;
    }

    @Test
    void previewReportsThePlanAndChangesNothing() throws Exception {
        TestConsole console = new TestConsole();
        console.run("blueprint sample hut");
        assertEquals("""
                Preview of 'hut' at 0 64 0, rotation north.
                Placements: 7, blocks: 63, size: 5x5x5.
                Targets: 63 (air 63, unchanged 0, replaced 0).
                Risk: low 0, medium 0, high 0, critical 0; score 0, highest tier LOW.
                Type /blueprint confirm to place it, or /blueprint cancel.""", console.run("blueprint preview hut.json"));
        // Preview leaves the world untouched; it only stores the plan with its file name.
        assertTrue(console.world.method_8320(ORIGIN).method_26215());
        assertEquals("hut.json", PreviewManager.getLastPreview().orElseThrow().fileName());
    }

    @Test
    void previewCountsTiersAndWarnsOfHighAndCriticalOverwrites() throws Exception {
        TestConsole console = consoleWithValuables();
        String report = console.run("blueprint preview slab.json");
        // Six targets: air at the origin, the white_concrete at x 5 that already matches the fill
        // and so is unchanged, and the four other row blocks replaced.
        assertTrue(report.contains("Targets: 6 (air 1, unchanged 1, replaced 4)."), report);
        // The four tier counts sum to the four replaced blocks, so air and unchanged targets take
        // no tier.
        assertTrue(report.contains("Risk: low 1, medium 1, high 1, critical 1; score 32, highest tier CRITICAL."), report);
        assertTrue(report.contains("Warning: 1 high-risk block(s) would be overwritten.\n"
                + "Warning: 1 critical-risk block(s) would be overwritten."), report);
    }

    @Test
    void previewErrorsStoreNoPreview() throws Exception {
        TestConsole console = new TestConsole();
        console.run("blueprint sample hut");
        assertEquals("Invalid rotation: up", console.run("blueprint preview hut.json up"));
        // Map.of iterates in no fixed order. That does not matter, since each pass rewrites
        // bad.json before previewing it.
        Map<String, String> placements = Map.of(
                "{\"type\": \"point\", \"block\": \"diamond_ore\", \"at\": [0, 0, 0]}", "Unknown block: diamond_ore",
                "{\"type\": \"point\", \"block\": \"stone\", \"at\": [0, 0, 0], \"properties\": {\"axis\": \"x\"}}",
                "Block 'stone' does not support property 'axis'.",
                "{\"type\": \"point\", \"block\": \"chest\", \"at\": [0, 0, 0], \"properties\": {\"facing\": \"up\"}}",
                "Invalid value 'up' for property 'facing'.",
                "{\"type\": \"line\", \"block\": \"stone\", \"from\": [0, 0, 0], \"to\": [2, 1, 0]}",
                "Line must be axis-aligned after rotation.");
        for (Map.Entry<String, String> placement : placements.entrySet()) {
            console.write("bad.json", "{\"version\": 1, \"name\": \"bad\", \"placements\": [" + placement.getKey() + "]}");
            assertEquals(placement.getValue(), console.run("blueprint preview bad.json east"));
        }
        // None of the failed previews above was stored, and writing the hut sample stores nothing.
        assertFalse(PreviewManager.hasPreview());
    }

    @Test
    void rotationTurnsPositionsFacingAndAxisAndKeepsLinesStraight() {
        Blueprint blueprint = new Blueprint(1, "turn", List.of(
                point("chest", 1, 0, 0, Map.of("facing", "north")),
                point("oak_log", 0, 1, 2, Map.of("axis", "x")),
                new Placement("line", "stone", null, new int[]{0, 2, 0}, new int[]{2, 2, 0}, null)));
        // EAST maps a relative (x, y, z) to (-z, y, x). The chest at (1, 0, 0) lands at (0, 64, 1)
        // and turns from facing north to east. The log at (0, 1, 2) lands at (-2, 65, 0), with
        // axis x turned to z.
        Map<class_2338, class_2680> east = Map.of(
                new class_2338(0, 64, 1), state("chest", "facing", "east"),
                new class_2338(-2, 65, 0), state("oak_log", "axis", "z"),
                new class_2338(0, 66, 0), state("stone"),
                new class_2338(0, 66, 1), state("stone"),
                new class_2338(0, 66, 2), state("stone"));
        // Collectors.toMap throws on a repeated key, so this also checks that no two planned
        // blocks share a position.
        assertEquals(east, BlueprintPlacer.plan("turn", ORIGIN, blueprint, BlueprintRotation.EAST).blocks().stream()
                .collect(Collectors.toMap(PlannedBlock::pos, PlannedBlock::newState)));
        PlacementPlan west = BlueprintPlacer.plan("turn", ORIGIN, blueprint, BlueprintRotation.WEST);
        // WEST maps (x, y, z) to (z, y, -x), so the chest goes to (0, 64, -1) facing west, and its
        // block comes first in the list.
        assertEquals(new PlannedBlock(new class_2338(0, 64, -1), state("chest", "facing", "west")), west.blocks().get(0));
        // Chest, log and a three-block line: both ends of a line are included.
        assertEquals(5, west.blocks().size());
    }

    @Test
    void confirmPlacesTheLastPreviewAndClearsIt() throws Exception {
        TestConsole console = new TestConsole();
        assertEquals("No preview to confirm. Use /blueprint preview <file> first.", console.run("blueprint confirm"));
        console.run("blueprint sample hut");
        console.run("blueprint preview hut.json");
        // The count equals the 63 blocks the preview reported.
        assertEquals("Placed 63 blocks of 'hut'. Use /blueprint undo to revert.", console.run("blueprint confirm"));
        assertEquals(state("gold_block"), console.world.method_8320(new class_2338(2, 65, 2)));
        assertEquals(state("oak_log"), console.world.method_8320(new class_2338(4, 67, 4)));
        assertFalse(PreviewManager.hasPreview());
    }

    @Test
    void confirmRefusesWhatTheSafetyConfigBlocks() throws Exception {
        TestConsole console = consoleWithValuables();
        console.run("blueprint preview slab.json");
        // The default config refuses this critical overwrite but allows the high-risk one below. A
        // refusal changes nothing and keeps the preview.
        assertEquals("Refused: 1 critical-risk block(s) would be overwritten (blockCriticalRiskPlacement).", console.run("blueprint confirm"));
        assertEquals(state("command_block"), console.world.method_8320(new class_2338(2, 64, 0)));
        assertTrue(PreviewManager.hasPreview());

        console.run("blueprint preview lid.json");
        assertEquals("Placed 1 blocks of 'lid'. Use /blueprint undo to revert.", console.run("blueprint confirm"));
        // Undo puts the chest back, so each later lid preview again overwrites the same high-risk
        // chest.
        console.run("blueprint undo");

        // Writing safety.json alone changes nothing: the next confirm still places, and the new
        // settings take effect only after reload.
        Files.writeString(SafetyConfigManager.getConfigPath(), "{\"blockHighRiskPlacement\": true, \"blockCriticalRiskPlacement\": true}");
        console.run("blueprint preview lid.json");
        assertEquals("Placed 1 blocks of 'lid'. Use /blueprint undo to revert.", console.run("blueprint confirm"));
        console.run("blueprint undo");
        // Keys the file leaves out come back false.
        assertEquals("Safety config reloaded from config/telredex/safety.json: blockHighRiskPlacement=true, "
                + "blockCriticalRiskPlacement=true, warnHighRiskPlacement=false, warnCriticalRiskPlacement=false.", console.run("blueprint reload"));
        console.run("blueprint preview lid.json");
        assertEquals("Refused: 1 high-risk block(s) would be overwritten (blockHighRiskPlacement).", console.run("blueprint confirm"));
    }

    @Test
    void cancelClearsThePreview() throws Exception {
        TestConsole console = new TestConsole();
        assertEquals("No preview to cancel.", console.run("blueprint cancel"));
        console.run("blueprint sample hut");
        console.run("blueprint preview hut.json");
        assertEquals("Preview cancelled.", console.run("blueprint cancel"));
        assertEquals("No preview to confirm. Use /blueprint preview <file> first.", console.run("blueprint confirm"));
    }

    @Test
    void undoRevertsUpToTenPlacementsOneAfterAnother() throws Exception {
        TestConsole console = new TestConsole();
        console.write("lid.json", "{\"version\": 1, \"name\": \"lid\", \"placements\": [{\"type\": \"point\", \"block\": \"stone\", \"at\": [0, 0, 0]}]}");
        // Eleven placements are made but only ten undos succeed, so the history keeps just ten.
        for (int i = 0; i < 11; i++) {
            console.run("blueprint preview lid.json");
            console.run("blueprint confirm");
        }
        for (int i = 0; i < 10; i++) {
            // Each undo restores one block even though the later placements put stone on stone, so
            // an unchanged target is recorded too.
            assertEquals("Undid 'lid': restored 1 blocks.", console.run("blueprint undo"));
        }
        assertEquals("Nothing to undo.", console.run("blueprint undo"));
        // The dropped record was the first one, which had turned air into stone, so the origin
        // never returns to air.
        assertEquals(state("stone"), console.world.method_8320(ORIGIN));
    }

    @Test
    void placeAppliesAndUndoRestoresTheExactOldStates() throws Exception {
        TestConsole console = new TestConsole();
        class_2680 chest = state("chest", "facing", "south");
        console.world.method_8652(ORIGIN, chest, 3);
        Blueprint blueprint = new Blueprint(1, "pair", List.of(point("torch", 0, 0, 0, null), point("torch", 0, 1, 0, null)));

        // place applies the blueprint at once without a preview and still leaves an undo record,
        // as the undo below shows.
        assertEquals(2, BlueprintPlacer.place(console.world, ORIGIN, blueprint, BlueprintRotation.NORTH));
        assertEquals(state("torch"), console.world.method_8320(ORIGIN));
        assertEquals("Undid 'pair': restored 2 blocks.", console.run("blueprint undo"));
        // The chest comes back with its facing, not as a default chest.
        assertEquals(chest, console.world.method_8320(ORIGIN));
        assertTrue(console.world.method_8320(ORIGIN.method_10069(0, 1, 0)).method_26215());
    }
}
