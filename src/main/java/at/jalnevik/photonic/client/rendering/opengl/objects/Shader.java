/*
 * Extends Program with uniform and memory-block uploads. init reloads the program, clears both
 * tables, and lets the subclass register uniforms through loadUniforms. It then covers every other
 * active uniform from miscUniformValueSupplier and records each GlMemoryManager from
 * memoryCollection that findInProgram locates. render makes the program current, uploads each
 * uniform through GL.pUniform, binds the found memory blocks, and then runs the draw callback.
 */
package at.jalnevik.photonic.client.rendering.opengl.objects;

import at.jalnevik.photonic.client.rendering.opengl.GL;
import at.jalnevik.photonic.client.rendering.util.BufferUtils;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.world.buffer.GlMemoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.lwjgl.opengl.GL20;

public abstract class Shader extends Program {
	/**
	 * Maps uniform names to suppliers called on each render; entries from loadUniforms win,
	 * because the scan skips names already present.
	 */
	private final Map<String, Supplier<Object>> uniformLoaders = new HashMap<>();
	private final List<Map.Entry<Integer, GlMemoryManager>> foundGlMemories = new ArrayList<>();

	private final Function<String, Object> miscUniformValueSupplier;
	private final GLMemoryCollection memoryCollection;

	public Shader(ShaderSourceSupplier shaderSourceSupplier, Function<String, String> externalPreprocessor, String vertexFile, String fragmentFile, GLMemoryCollection memoryCollection, Function<String, Object> miscUniformValueSupplier) {
		super(shaderSourceSupplier, externalPreprocessor, vertexFile, fragmentFile, false);

		this.memoryCollection = memoryCollection;
		this.miscUniformValueSupplier = miscUniformValueSupplier;
	}

	@Override
	public void init() {
		super.init();
		// Both tables are cleared after super.init, so a reload rebuilds them against the new id.
		uniformLoaders.clear();
		foundGlMemories.clear();
		loadUniforms();
		int count = GL20.glGetProgrami(id, GL20.GL_ACTIVE_UNIFORMS);
		for (int i = 0; i < count; i++) {
			String uniformName = GL20.glGetActiveUniform(id, i, 64, BufferUtils.createIntBuffer(1), BufferUtils.createIntBuffer(1));
			if (uniformLoaders.containsKey(uniformName)) continue;
			// Array uniforms are reported under names ending in [0] and are skipped here, so their
			// values come only from loadUniforms entries.
			if (uniformName.endsWith("[0]")) continue;
			// This probe only decides whether to register the uniform; the stored supplier queries
			// again on every render.
			Object miscValue = miscUniformValueSupplier.apply(uniformName);
			if (miscValue == null) {
				System.out.printf("%s: Could not find upload value for uniform named %s\n", getClass().getSimpleName(), uniformName);
			} else {
				uniformLoaders.put(uniformName, () -> miscUniformValueSupplier.apply(uniformName));
			}
		}

		for (Supplier<GlMemoryManager> glMemoryManagerSupplier : memoryCollection) {
			final GlMemoryManager glMemoryManager = glMemoryManagerSupplier.get();
			final int blockIndex = glMemoryManager.findInProgram(id);
			// findInProgram returns -1 when this program has no block for that manager, so it is
			// skipped.
			if (blockIndex == -1) {
				continue;
			}
			foundGlMemories.add(Map.entry(blockIndex, glMemoryManager));
		}
	}

	protected abstract void loadUniforms();

	public void render(Runnable renderer) {
		startShader();
		loadUniformValues();
		renderer.run();
	}

	private void loadUniformValues() {
		// Textures and images count units separately, in HashMap order; for example, two textures
		// and one image get texture units 0 and 1 and image unit 0.
		int textures = 0;
		int images = 0;

		for (Map.Entry<String, Supplier<Object>> uniform : uniformLoaders.entrySet()) {
			final Object uniformValue = uniform.getValue().get();

			if (uniformValue instanceof TextureObject textureObject) {
				final int i;
				if (textureObject.isImage()) {
					i = images++;
				} else {
					i = textures++;
				}
				textureObject.setTextureUnit(i);
			}

			// A null value skips the upload for this frame only; the supplier is asked again on
			// the next render.
			if (uniformValue == null) {
				continue;
			}

			GL.pUniform(getUniformLocation(uniform.getKey()), uniformValue);
		}
		// Binding points restart at 0 on each render and follow the order in which init found the
		// blocks in memoryCollection.
		int bindingPointIndex = 0;
		for (Map.Entry<Integer, GlMemoryManager> glMemoryManager : foundGlMemories) {
			glMemoryManager.getValue().bind(id, glMemoryManager.getKey(), bindingPointIndex++);
		}
	}

	/**
	 * init calls loadUniforms, where subclasses register through this method; a repeated name
	 * replaces the earlier supplier.
	 */
	protected void loadUniform(String name, Supplier<Object> uniformValueGetter) {
		uniformLoaders.put(name, uniformValueGetter);
	}
}
