// Stand-in for Iris: tells a uniform that its value changed.
package net.irisshaders.iris.gl.state;

public interface ValueUpdateNotifier {
}
