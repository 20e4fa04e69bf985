#version 450 core

in vec3 iris_Position;
in vec4 iris_Color;
in vec2 iris_UV0;

uniform int RenderIndex;

out vec3 blockPosition;
out vec4 vertexColor;
out vec2 texCoord;

// Looks at the block along the axis RenderIndex names (0: x, 1: y, 2: z); that axis is the depth.
void main() {
    vec3 view = RenderIndex == 0 ? iris_Position.zyx : RenderIndex == 1 ? iris_Position.xzy : iris_Position;
    gl_Position = vec4(view * 2.0 - 1.0, 1.0);
    blockPosition = iris_Position;
    vertexColor = iris_Color;
    texCoord = iris_UV0;
}
