package at.jalnevik.photonic.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.jalnevik.photonic.client.rendering.RenderDispatcher;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import host.Example;

import net.caffeinemc.mods.sodium.client.render.chunk.terrain.DefaultTerrainRenderPasses;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.compat.sodium.impl.shader_overrides.IrisChunkProgramOverrides;
import net.irisshaders.iris.shadows.ShadowRenderingState;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * The host's frames, from before a shader pack is active on: the ray tracer exists once per game.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FrameTest {
    private static final int[] UNTOUCHED = {0, 0, 255, 255};

    @BeforeAll
    static void start() {
        Example.start();
    }

    @Test
    @Order(1)
    void terrainSamplersAreFoundByTheirUniformNames() {
        RenderDispatcher dispatcher = new RenderDispatcher(new WorldRegistry(), new ShaderSourceSupplier());
        assertEquals(Example.atlas, dispatcher.getTextureObject("tex[0]").getId());
        assertEquals(Example.normals, dispatcher.getTextureObject("norm[0]").getId());
        assertEquals(Example.specular, dispatcher.getTextureObject("spec[0]").getId());
        assertNull(dispatcher.getTextureObject("gi_x"));
    }

    @Test
    @Order(2)
    void twoFramesLightTheTerrainOnlyWithAShaderPackAndOutsideTheShadowPass() {
        Iris.getPipelineManager().setPipeline(null);
        Example.frame();
        assertNull(Raytracer.INSTANCE);
        assertArrayEquals(new int[] {128, 102, 77, 255}, center());

        Iris.getPipelineManager().setPipeline(Example.pipeline);
        ShadowRenderingState.renderingShadows = true;
        Example.frame();
        Example.frame();
        ShadowRenderingState.renderingShadows = false;
        Raytracer raytracer = Raytracer.INSTANCE;
        assertArrayEquals(UNTOUCHED, center());

        Example.frame();
        Example.frame();
        assertSame(raytracer, Raytracer.INSTANCE);
        // albedo times (sun N.L + sky light) on the block's top face
        float light = (float) (1 / Math.sqrt(0.3 * 0.3 + 1 + 0.5 * 0.5) + 0.2);
        int[] expected = {Math.round(128 * light), Math.round(102 * light), Math.round(77 * light), 255};
        int[] pixel = center();
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], pixel[i], 2);
        }
        assertArrayEquals(new int[] {0, 0, 0, 255}, Example.pixel(0, 0));

        IrisChunkProgramOverrides overrides = new IrisChunkProgramOverrides();
        overrides.bindFramebuffer(DefaultTerrainRenderPasses.CUTOUT);
        assertNotEquals(Example.pipeline.getTerrainFramebuffer().getId(), GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING));
        overrides.bindFramebuffer(DefaultTerrainRenderPasses.TRANSLUCENT);
        assertEquals(Example.pipeline.getTerrainFramebuffer().getId(), GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING));
    }

    @Test
    @Order(3)
    void aTorchInTheMainHandLightsFromThatSide() {
        Example.client.field_1724 = null;
        Example.frame();
        int[] emptyHanded = center();
        int right = Example.width / 2 + 10;
        class_746 player = Example.player(new class_1799(class_1802.field_8810));
        Example.client.field_1724 = player;
        Example.frame();
        int[] rightHanded = Example.pixel(right, Example.height / 2);
        assertTrue(center()[0] > emptyHanded[0] + 20);
        player.mainArm = class_1306.field_6182;
        Example.frame();
        assertTrue(Example.pixel(right, Example.height / 2)[0] < rightHanded[0]);
        Example.client.field_1724 = null;
    }

    private static int[] center() {
        return Example.pixel(Example.width / 2, Example.height / 2);
    }
}
