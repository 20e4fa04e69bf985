// Stand-in for Fabric Loader: the class loader that boots Mixin with the configs named in each
// fabric.mod.json and passes every class of the project, of stubs/ and of the tests through it.
package host.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinHostClassLoader extends ClassLoader {
    static MixinHostClassLoader instance;
    static IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    public MixinHostClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                URL resource = name.startsWith("host.loader.") ? null : getParent().getResource(name.replace('.', '/') + ".class");
                // Only classes read from directories on the parent's class path are passed through
                // Mixin here. Classes in jars, and this package's own classes, fall back to
                // parent-first loading untransformed, unlike Fabric Loader's class loader, which
                // also transforms classes it loads from game and mod jars.
                if (resource == null || !"file".equals(resource.getProtocol())) {
                    return super.loadClass(name, resolve);
                }
                loaded = define(name, resource);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private Class<?> define(String name, URL resource) throws ClassNotFoundException {
        try (InputStream in = resource.openStream()) {
            byte[] bytes = mixinTransformer().transformClassBytes(name, name, in.readAllBytes());
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private static synchronized IMixinTransformer mixinTransformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (URL modJson : Collections.list(instance.getParent().getResources("fabric.mod.json"))) {
                try (InputStream in = modJson.openStream()) {
                    JsonElement mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    for (JsonElement config : mod.getAsJsonObject().getAsJsonArray("mixins")) {
                        Mixins.addConfiguration(config.getAsString());
                    }
                }
            }
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return transformer;
    }
}
