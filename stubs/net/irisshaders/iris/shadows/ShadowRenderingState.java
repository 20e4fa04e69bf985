// Stand-in for Iris: whether the shadow pass is being drawn, set by the host.
package net.irisshaders.iris.shadows;

public class ShadowRenderingState {
    public static boolean renderingShadows;

    public static boolean areShadowsCurrentlyBeingRendered() {
        return renderingShadows;
    }
}
