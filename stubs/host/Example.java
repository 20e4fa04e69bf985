// Plays the host of the mod for a couple of frames and one block: Fabric Loader (the
// MixinHostClassLoader this is started with), Minecraft, Sodium and Iris. The tests use its parts.
package host;

import at.jalnevik.photonic.client.BlockBuilder;

import com.mojang.blaze3d.opengl.GlStateManager;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;
import java.util.Arrays;

import net.caffeinemc.mods.sodium.client.gl.shader.GlProgram;
import net.caffeinemc.mods.sodium.client.gl.shader.GlShader;
import net.caffeinemc.mods.sodium.client.gl.shader.ShaderType;
import net.caffeinemc.mods.sodium.client.gui.SodiumGameOptionPages;
import net.caffeinemc.mods.sodium.client.render.chunk.terrain.DefaultTerrainRenderPasses;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.compat.sodium.impl.shader_overrides.IrisChunkProgramOverrides;
import net.irisshaders.iris.gl.framebuffer.GlFramebuffer;
import net.irisshaders.iris.gl.program.ProgramSamplers;
import net.irisshaders.iris.gui.element.ShaderPackSelectionList;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.pipeline.SodiumTerrainPipeline;
import net.minecraft.class_10630;
import net.minecraft.class_10860;
import net.minecraft.class_10866;
import net.minecraft.class_10867;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4184;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL41;
import org.lwjgl.opengl.GL45;

public class Example {
    /** The block atlas's one texel, as RGBA bytes packed little-endian. */
    public static final int ATLAS_COLOR = 128 | 102 << 8 | 77 << 16 | 255 << 24;

    private static final String TERRAIN_VERTEX = """
            #version 450 core
            layout(location = 0) in vec3 iris_Position;
            layout(location = 2) in vec2 iris_UV0;
            layout(location = 5) in vec3 iris_Normal;
            uniform mat4 mvp;
            out vec3 position;
            out vec2 uv;
            out vec3 normal;
            void main() {
                gl_Position = mvp * vec4(iris_Position, 1.0);
                position = iris_Position;
                uv = iris_UV0;
                normal = iris_Normal;
            }
            """;
    private static final String TERRAIN_FRAGMENT = """
            #version 450 core
            in vec3 position;
            in vec2 uv;
            in vec3 normal;
            uniform sampler2D gtexture;
            layout(location = 0) out vec4 albedo;
            layout(location = 1) out vec4 outPosition;
            layout(location = 2) out vec4 outNormal;
            layout(location = 3) out vec4 misc;
            void main() {
                albedo = texture(gtexture, uv);
                outPosition = vec4(position, 1.0);
                outNormal = vec4(normal, 0.0);
                misc = vec4(0.0);
            }
            """;

    public static class_310 client;
    public static int width;
    public static int height;
    public static int atlas;
    public static int normals;
    public static int specular;
    public static IrisRenderingPipeline pipeline;
    public static GlFramebuffer screen;
    private static int terrainProgram;
    private static ProgramSamplers terrainSamplers;
    private static class_10866 cubePass;
    private static final class_10860 encoder = new class_10860();
    private static final IrisChunkProgramOverrides overrides = new IrisChunkProgramOverrides();

    public static void main(String[] args) {
        start();
        System.out.println("Render distance slider max: options " + new class_315().method_42503().max + ", Sodium " + SodiumGameOptionPages.general());
        System.out.println("Shader pack list entry drew: " + new ShaderPackSelectionList.ShaderPackEntry("Photonic Demo.zip").render());
        Iris.getPipelineManager().setPipeline(pipeline);
        client.field_1724 = player(new class_1799(class_1802.field_8810));
        frame();
        frame();
        System.out.println("Terrain pixel (RGBA) with a torch in hand: " + Arrays.toString(pixel(width / 2, height / 2)));
        int[] voxels = BlockBuilder.buildBlockSchematic(Example::drawCube);
        System.out.println("Block voxels filled: " + Arrays.stream(voxels).filter(voxel -> voxel != 0).count() + " of " + voxels.length);
    }

    /**
     * Makes the client and its window, the terrain program and samplers, a shader pack's pipeline
     * (not yet active) and the screen, and places the camera above a block, looking down on it.
     */
    public static void start() {
        if (client != null) {
            return;
        }
        client = class_310.method_1551();
        width = client.method_22683().method_4489();
        height = client.method_22683().method_4506();
        class_2960 name = class_2960.method_60655("host", "terrain");
        terrainProgram = GlProgram.builder(name)
                .attachShader(new GlShader(ShaderType.VERTEX, name, TERRAIN_VERTEX))
                .attachShader(new GlShader(ShaderType.FRAGMENT, name, TERRAIN_FRAGMENT))
                .link(context -> null).handle();
        cubePass = new class_10866(new class_10867(terrainProgram), cube());
        atlas = texture(ATLAS_COLOR);
        normals = texture(128 | 128 << 8 | 255 << 16 | 255 << 24);
        specular = texture(255 << 24);
        terrainSamplers = new SodiumTerrainPipeline(() -> atlas, () -> normals, () -> specular).initTerrainSamplers(terrainProgram);
        pipeline = new IrisRenderingPipeline(64, width, height);
        screen = new GlFramebuffer(width, height);
        class_4184 camera = client.field_1773.method_19418();
        camera.position = new class_243(0.5, 2.0, 0.5);
        camera.rotation.rotationX((float) -Math.PI / 2);
    }

    public static class_746 player(class_1799 mainHand) {
        class_10630 equipment = new class_10630();
        equipment.set(class_1304.field_6173, mainHand);
        return new class_746(equipment);
    }

    /**
     * One frame: clears the screen to blue, then the terrain passes, the solid one drawing the block.
     */
    public static void frame() {
        screen.bind();
        GL11.glViewport(0, 0, width, height);
        GL11.glClearColor(0, 0, 1, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GlStateManager._disableCull();
        GlStateManager._enableDepthTest();
        overrides.bindFramebuffer(DefaultTerrainRenderPasses.SOLID);
        drawCube();
        overrides.bindFramebuffer(DefaultTerrainRenderPasses.CUTOUT);
        overrides.bindFramebuffer(DefaultTerrainRenderPasses.TRANSLUCENT);
    }

    public static void drawCube() {
        class_4184 camera = client.field_1773.method_19418();
        Matrix4f mvp = client.field_1773.method_22973(client.field_1690.method_41808().method_41753())
                .rotate(camera.method_23767().conjugate(new Quaternionf()))
                .translate((float) -camera.position.field_1352, (float) -camera.position.field_1351, (float) -camera.position.field_1350);
        GL41.glProgramUniformMatrix4fv(terrainProgram, GL41.glGetUniformLocation(terrainProgram, "mvp"), false, mvp.get(new float[16]));
        terrainSamplers.bind();
        encoder.executeDraw(cubePass, 0, 36, 1, VertexFormat.class_5595.INT, 0);
    }

    public static int[] pixel(int x, int y) {
        ByteBuffer rgba = BufferUtils.createByteBuffer(4);
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, screen.getId());
        GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, rgba);
        return new int[] {rgba.get(0) & 255, rgba.get(1) & 255, rgba.get(2) & 255, rgba.get(3) & 255};
    }

    /**
     * A unit cube: per vertex a position, a white colour, a texture coordinate and a normal.
     */
    private static int cube() {
        float[] vertices = new float[24 * 12];
        int[] indices = new int[36];
        for (int face = 0; face < 6; face++) {
            int axis = face / 2;
            for (int corner = 0; corner < 4; corner++) {
                int vertex = (face * 4 + corner) * 12;
                vertices[vertex + axis] = face % 2;
                vertices[vertex + (axis + 1) % 3] = corner & 1;
                vertices[vertex + (axis + 2) % 3] = corner >> 1;
                Arrays.fill(vertices, vertex + 3, vertex + 7, 1);
                vertices[vertex + 9 + axis] = face % 2 * 2 - 1;
            }
            int[] quad = {0, 1, 2, 2, 1, 3};
            for (int i = 0; i < 6; i++) {
                indices[face * 6 + i] = face * 4 + quad[i];
            }
        }
        int buffer = GL45.glCreateBuffers();
        GL45.glNamedBufferData(buffer, vertices, GL30.GL_STATIC_DRAW);
        int indexBuffer = GL45.glCreateBuffers();
        GL45.glNamedBufferData(indexBuffer, indices, GL30.GL_STATIC_DRAW);
        int vertexArray = GL45.glCreateVertexArrays();
        GL45.glVertexArrayVertexBuffer(vertexArray, 0, buffer, 0, 12 * Float.BYTES);
        GL45.glVertexArrayElementBuffer(vertexArray, indexBuffer);
        int[][] attributes = {{0, 3, 0}, {1, 4, 3}, {2, 2, 7}, {5, 3, 9}};
        for (int[] attribute : attributes) {
            GL45.glEnableVertexArrayAttrib(vertexArray, attribute[0]);
            GL45.glVertexArrayAttribFormat(vertexArray, attribute[0], attribute[1], GL11.GL_FLOAT, false, attribute[2] * Float.BYTES);
            GL45.glVertexArrayAttribBinding(vertexArray, attribute[0], 0);
        }
        return vertexArray;
    }

    private static int texture(int rgba) {
        int texture = GL45.glCreateTextures(GL11.GL_TEXTURE_2D);
        GL45.glTextureStorage2D(texture, 1, GL11.GL_RGBA8, 1, 1);
        GL45.glTextureSubImage2D(texture, 0, 0, 0, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, new int[] {rgba});
        return texture;
    }
}
