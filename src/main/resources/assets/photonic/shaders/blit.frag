#version 450 core

uniform sampler2D shadow_color;
uniform sampler2D shadow_depth;

layout(location = 0) out vec4 color;

void main() {
    ivec2 pixel = ivec2(gl_FragCoord.xy);
    color = texelFetch(shadow_color, pixel, 0);
    gl_FragDepth = texelFetch(shadow_depth, pixel, 0).r;
}
