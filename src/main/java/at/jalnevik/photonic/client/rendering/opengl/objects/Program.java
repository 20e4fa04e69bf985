/*
 * Compiles a vertex and fragment shader pair into an OpenGL program and keeps its id. init calls
 * loadProgram, which passes each file name through the external preprocessor to get its source,
 * compiles both shaders, links them, and writes failures to ERROR_STREAM. On success init stores
 * the new id and runs the subclass's bindAttributes. If the first load fails the JVM exits; if a
 * later load fails the previous program stays in use. The constructor makes no GL calls, so init
 * must run on a thread with a current GL context before startShader or getUniformLocation are
 * used.
 */
package at.jalnevik.photonic.client.rendering.opengl.objects;

import at.jalnevik.photonic.client.rendering.opengl.rendering.ShaderUtil;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.world.buffer.GlMemoryManager;

import java.io.PrintStream;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lwjgl.opengl.GL20;

public abstract class Program implements Destructable {
	/**
	 * All compile and link errors go here; it is static and mutable, so reassigning it redirects
	 * every Program's output.
	 */
	public static PrintStream ERROR_STREAM = System.err;
	
	/**
	 * Stays -1 until init loads a program successfully; a failed reload leaves the previous id
	 * unchanged.
	 */
	protected int id = -1;
	
	private final ShaderSourceSupplier shaderSourceSupplier;
	private final String vertexFile;
	private final String fragmentFile;
	private final Function<String, String> externalPreprocessor;
	/**
	 * This is always null, so both loadShader calls receive tracingEnabled as false.
	 */
	private final GlMemoryManager traceMemoryManager = null;
	/**
	 * Set to true only by a successful link and to false only when loadProgram throws. A compile
	 * or link failure that returns -1 leaves the earlier value.
	 */
	private boolean compilationSuccessful;
	
	public Program(ShaderSourceSupplier shaderSourceSupplier, Function<String, String> externalPreprocessor, String vertexFile, String fragmentFile, boolean glslTracerEnabled) {
		this.shaderSourceSupplier = shaderSourceSupplier;
		this.vertexFile = vertexFile;
		this.fragmentFile = fragmentFile;
		this.externalPreprocessor = externalPreprocessor;
	}
	
	protected void init() {
		final int programId = loadProgram();
		// If loading failed and id is still -1, no program was ever loaded, so the process exits;
		// otherwise the old program remains.
		if (programId == -1) {
			if (id == -1) {
				System.exit(-1);
			}
			return;
		}
		// bindAttributes runs only after a successful load, with id already set to the new
		// program.
		id = programId;
		bindAttributes();
	}
	
	private int loadProgram() {
		try {
			final int vertexShader = loadShader(shaderSourceSupplier, externalPreprocessor, vertexFile, GL20.GL_VERTEX_SHADER, traceMemoryManager != null);
			final int fragmentShader = loadShader(shaderSourceSupplier, externalPreprocessor, fragmentFile, GL20.GL_FRAGMENT_SHADER, traceMemoryManager != null);
			// Both shaders are compiled before this check, so errors for each one are printed in
			// the same attempt.
			if (vertexShader == -1 || fragmentShader == -1) return -1;
			
			final int programID = GL20.glCreateProgram();
			
			GL20.glAttachShader(programID, vertexShader);
			GL20.glAttachShader(programID, fragmentShader);

			GL20.glLinkProgram(programID);
			
			// A link status of 0 means linking failed; the INFO_LOG_LENGTH query sets how much of
			// the log is read.
			if (GL20.glGetProgrami(programID, GL20.GL_LINK_STATUS) == 0) {
				printError(fragmentFile, GL20.glGetProgramInfoLog(programID, GL20.glGetProgrami(programID, GL20.GL_INFO_LOG_LENGTH)));
				ERROR_STREAM.printf("Could not compile shader %s *or* %s", fragmentFile, vertexFile);
				return -1;
			}
			
			// The validation status is never queried; only the link status decides success.
			GL20.glValidateProgram(programID);
			
			// After linking, deleting only flags the shaders; GL frees them when the program is
			// deleted, and the linked program keeps working.
			GL20.glDeleteShader(vertexShader);
			GL20.glDeleteShader(fragmentShader);

			compilationSuccessful = true;
			
			return programID;
		} catch (Exception e) {
			compilationSuccessful = false;
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns the GL shader object name, or -1 on a compile error or exception.
	 * externalPreprocessor receives the file name and must return the complete source text.
	 */
	private static int loadShader(ShaderSourceSupplier shaderSourceSupplier, Function<String, String> externalPreprocessor, String shaderFile, int type, boolean tracingEnabled) {
		try {
			final String source = externalPreprocessor.apply(shaderFile);
			
			ShaderUtil.debug(shaderFile, source);
			
			final int shaderID = GL20.glCreateShader(type);
			GL20.glShaderSource(shaderID, source);
			GL20.glCompileShader(shaderID);
			
			// A non-zero compile status means success, so the shader object is handed back to
			// loadProgram.
			if (GL20.glGetShaderi(shaderID, GL20.GL_COMPILE_STATUS) != 0) {
				return shaderID;
			} else {
				// The info log read is capped at 8192 characters; printError maps the line markers
				// in it to lines of this source.
				printError(source, GL20.glGetShaderInfoLog(shaderID, 8192));
				ERROR_STREAM.println("Could not compile shader " + shaderFile);
			}
		} catch (Exception e) {
			ERROR_STREAM.println("Couldn't compile shader " + shaderFile);
			e.printStackTrace();
		}
		
		return -1;
	}
	
	/**
	 * GL returns -1 for a name that is not an active uniform in this program.
	 */
	public int getUniformLocation(String uniformName) {
		return GL20.glGetUniformLocation(id, uniformName);
	}
	
	/**
	 * Shader.render calls this before uploading uniforms, because glUniform calls act on the
	 * current program.
	 */
	public void startShader() {
		GL20.glUseProgram(id);
	}
	
	/**
	 * init calls this after each successful load; subclasses call bindAttribute from here.
	 */
	protected abstract void bindAttributes();

	protected void bindAttribute(int attribute, String variableName) {
		GL20.glBindAttribLocation(id, attribute, variableName);
	}
	
	/**
	 * Prints the log, then for each log line holding a :N: or :N( marker, source line N (1-based).
	 * "0:12: error" and "0:12(5): error" print source line 12; N of 0 or past the end throws.
	 */
	private static void printError(final String source, final String error) {
		ERROR_STREAM.println(error + "\n" + "=".repeat(20) + "\n");
		final String[] shaderLines = source.split("\n");
		final Pattern linePattern = Pattern.compile(":\\d+?[:(]");
		for (final String errorLine : error.split("\n")) {
			final Matcher matcher = linePattern.matcher(errorLine);
			// Only the first marker in each log line is used; lines without a marker are skipped.
			if (matcher.find()) {
				final String lineNumberString = matcher.group(0);
				// Strips the marker's first and last character: ":12:" and ":12(" give 12.
				final int lineNumber = Integer.parseInt(lineNumberString.substring(1, lineNumberString.length() - 1));
				
				ERROR_STREAM.printf("%s || in line: %s\n", errorLine, shaderLines[lineNumber - 1]);
			}
		}
	}
	
	@Override
	public void free() {
		// Deletes the program under the current id; the shader objects were already flagged for
		// deletion in loadProgram.
		GL20.glDeleteProgram(id);
	}

	public String getFragmentFile() {
		return fragmentFile;
	}

	public String getVertexFile() {
		return vertexFile;
	}

	public boolean isCompilationSuccessful() {
		return compilationSuccessful;
	}
}
