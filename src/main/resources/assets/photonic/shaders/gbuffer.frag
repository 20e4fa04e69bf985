#version 450 core

uniform sampler2D prev_gBuffer_albedo;
uniform sampler2D prev_gBuffer_position;
uniform sampler2D prev_gBuffer_normal;

layout(location = 0) out vec4 albedo;
layout(location = 1) out vec4 position;
layout(location = 2) out vec4 normal;
layout(location = 3) out vec4 misc;

// Carries the previous frame's surface over where no terrain is drawn.
void main() {
    ivec2 pixel = ivec2(gl_FragCoord.xy);
    albedo = texelFetch(prev_gBuffer_albedo, pixel, 0);
    position = texelFetch(prev_gBuffer_position, pixel, 0);
    normal = texelFetch(prev_gBuffer_normal, pixel, 0);
    misc = vec4(0.0);
}
