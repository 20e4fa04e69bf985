/*
 * Checks the limits a fresh class_315 reports: 15 as both max and method_41753 value of
 * method_42503, 12 for simulationDistance, and 15 from SodiumGameOptionPages.general(). It also
 * checks that a ShaderPackEntry's render() returns the pack's file name.
 */
package at.jalnevik.photonic.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.caffeinemc.mods.sodium.client.gui.SodiumGameOptionPages;
import net.irisshaders.iris.gui.element.ShaderPackSelectionList;
import net.minecraft.class_315;

import org.junit.jupiter.api.Test;

class GameOptionsTest {
    @Test
    void renderDistanceSlidersStopAt15AndSimulationDistanceKeepsItsOwn() {
        class_315 options = new class_315();
        assertEquals(15, options.method_42503().max);
        assertEquals(15, options.method_42503().method_41753());
        // Either 32 or 16 passes, and both lie above 15, so simulation distance is not held to the
        // render-distance cap.
        assertTrue(options.simulationDistance.max == 32 || options.simulationDistance.max == 16);
        assertEquals(12, options.simulationDistance.method_41753());
        assertEquals(15, SodiumGameOptionPages.general());
    }

    @Test
    void shaderPackEntryDrawsItsName() {
        assertEquals("Photonic Demo.zip", new ShaderPackSelectionList.ShaderPackEntry("Photonic Demo.zip").render());
    }
}
