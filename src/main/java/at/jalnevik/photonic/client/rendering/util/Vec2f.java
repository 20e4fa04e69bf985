package at.jalnevik.photonic.client.rendering.util;

import org.joml.Vector2f;

public class Vec2f extends Vector2f {
    public Vec2f(float x, float y) {
        super(x, y);
    }
}
