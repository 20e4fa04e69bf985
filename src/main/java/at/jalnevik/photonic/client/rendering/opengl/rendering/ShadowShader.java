/*
 * Renders a full-screen pass with screen.vert and shadow.frag into its own square offscreen
 * framebuffer, which has a color and a depth attachment. Each render binds that framebuffer,
 * clears it to white, draws through the base shader and then unbinds it. Uniforms tie the pass to
 * the camera, the dispatcher's matrices and the voxel world bounds. Other code reads the result
 * through getFramebuffer, and free releases the framebuffer together with the shader.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.MinecraftAccessor;
import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.objects.Shader;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec2f;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import org.lwjgl.opengl.GL11;

public class ShadowShader extends Shader {
	private final IRenderDispatcher renderDispatcher;
	private final WorldRegistry worldRegistry;
	private final ColorFramebuffer framebuffer;

	public ShadowShader(IRenderDispatcher renderDispatcher,
						WorldRegistry worldRegistry,
						ShaderSourceSupplier shaderSourceSupplier,
						GLMemoryCollection memoryCollection) {
		super(
				shaderSourceSupplier,
				renderDispatcher::loadSource,
				"screen.vert", "shadow.frag",
				memoryCollection,
				renderDispatcher::getMiscUniform
		);

		this.renderDispatcher = renderDispatcher;
		this.worldRegistry = worldRegistry;

		// The size supplier reads the resolution on each call and uses it for both axes, so a
		// resolution of 2048 gives a 2048 by 2048 target.
		this.framebuffer = new ColorFramebuffer(() -> new Vec2f(
				renderDispatcher.getShadowMapResolution(),
				renderDispatcher.getShadowMapResolution()
		));

		// color and depth attachments of the shadow map
		this.framebuffer.createAttachment("color", "RGBA8", false);
		this.framebuffer.createAttachment("depth", "DEPTH_COMPONENT24", false);

		// init rendering
		init();
	}

	@Override
	public void render(Runnable renderer) {
		// bind shadowFramebuffer
		this.framebuffer.bindFramebuffer("color", "depth");

		// clear textures to white (1.f)
		GL11.glClearColor(1.f, 1.f, 1.f, 1.f);
		// Texels that the draw leaves untouched keep a color of 1 in every channel.
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

		super.render(renderer);
		// Unbinding right after the draw keeps later passes from writing into the shadow map.
		framebuffer.unbindFramebuffer();
	}

	@Override
	protected void loadUniforms() {
		// The camera position is converted with toRt into the world registry's coordinate space
		// before it is sent as a uniform.
		loadUniform("camera_position",
				() -> worldRegistry.toRt(
						new Vec3f(MinecraftAccessor.getCameraPosition())
				)
		);
		loadUniform("direction_transformation_matrix_in", () -> ShaderUtil.createScreenCameraMatrix(
				renderDispatcher.getProjectionMatrix(),
				renderDispatcher.getRotationMatrix()
		));
		loadUniform("modelview_projection", () -> renderDispatcher.getModelViewProjectionMatrix(
				MinecraftAccessor.getCameraPosition()
		));

		loadUniform("resolution", renderDispatcher::getShadowMapResolution);
		loadUniform("world_offset", worldRegistry::getWorldOffset);
		loadUniform("world_min_voxel", worldRegistry::getWorldMinVoxel);
		loadUniform("world_max_voxel", worldRegistry::getWorldMaxVoxel);
		loadUniform("world_offset", worldRegistry::getWorldOffset);
		loadUniform("world_min_voxel", worldRegistry::getWorldMinVoxel);
		loadUniform("world_max_voxel", worldRegistry::getWorldMaxVoxel);
	}

	@Override
	protected void bindAttributes() {
		// These locations fix which vertex attribute index feeds each shader input.
		super.bindAttribute(0, "vertex_coord_in");
		super.bindAttribute(1, "pixel_position_in");
	}

	@Override
	public void free() {
		// The framebuffer is freed first, and then the base class frees the shader.
		framebuffer.free();
		super.free();
	}

	public ColorFramebuffer getFramebuffer() {
		return framebuffer;
	}

}
