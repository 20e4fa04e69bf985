#version 450 core

uniform sampler2D gBuffer_albedo;
uniform sampler2D radiosity_direct;
uniform sampler2D radiosity_indirect;
uniform sampler2D radiosity_handheld;

layout(location = 0) out vec4 result;

void main() {
    ivec2 pixel = ivec2(gl_FragCoord.xy);
    vec4 albedo = texelFetch(gBuffer_albedo, pixel, 0);
    vec3 light = texelFetch(radiosity_direct, pixel, 0).rgb + texelFetch(radiosity_indirect, pixel, 0).rgb + texelFetch(radiosity_handheld, pixel, 0).rgb;
    result = vec4(albedo.rgb * light, albedo.a);
}
