#version 450 core

uniform sampler2D result;
uniform sampler2D gBuffer_depth;

layout(location = 0) out vec4 color;

void main() {
    ivec2 pixel = ivec2(gl_FragCoord.xy);
    color = texelFetch(result, pixel, 0);
    gl_FragDepth = texelFetch(gBuffer_depth, pixel, 0).r;
}
