/*
 * Runs Mixin's audit of the current environment; the test fails only if that call throws.
 */
package at.jalnevik.photonic.client;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class MixinConfigTest {
    @Test
    void everyMixinOfTheConfigApplies() {
        MixinEnvironment.getCurrentEnvironment().audit();
    }
}
