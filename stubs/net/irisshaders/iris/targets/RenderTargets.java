// Stand-in for Iris: the framebuffers a pipeline owns.
package net.irisshaders.iris.targets;

import java.util.ArrayList;
import java.util.List;

import net.irisshaders.iris.gl.framebuffer.GlFramebuffer;

public class RenderTargets {
    private final List<GlFramebuffer> ownedFramebuffers = new ArrayList<>();

    public GlFramebuffer createFramebuffer(int width, int height) {
        GlFramebuffer framebuffer = new GlFramebuffer(width, height);
        ownedFramebuffers.add(framebuffer);
        return framebuffer;
    }
}
