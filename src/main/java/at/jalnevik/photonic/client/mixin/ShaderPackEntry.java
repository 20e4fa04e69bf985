package at.jalnevik.photonic.client.mixin;

import net.irisshaders.iris.gui.element.ShaderPackSelectionList;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Targets the nested entry class, so "render" names each entry's render method rather than the
 * list's.
 */
@Mixin(ShaderPackSelectionList.ShaderPackEntry.class)
public class ShaderPackEntry {
    // Hooks the first String local stored in render and passes it through unchanged.
    @ModifyVariable(
            method = "render",
            at = @At(
                    value = "STORE"
            ), ordinal = 0
    )
    private String store(String name) {
        // Whatever this returns is what render stores in that local.
        return name;
    }
}
