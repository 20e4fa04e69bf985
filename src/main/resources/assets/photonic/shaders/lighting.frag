#version 450 core

layout(std430) buffer LightTypes {
    vec4 light_types[];
};

uniform vec3 camera_position;
uniform mat4 direction_transformation_matrix_in;
uniform vec3 world_min_voxel;
uniform vec3 handheld_color;
uniform bool left_handed;
uniform bool light_reload;
uniform sampler2D gBuffer_position;
uniform sampler2D gBuffer_normal;
uniform sampler2D gBuffer_misc;
uniform sampler2D prev_radiosity_position;
uniform sampler2D prev_radiosity_indirect;

layout(location = 0) out vec4 position;
layout(location = 1) out vec4 normal;
layout(location = 2) out vec4 indirect;
layout(location = 3) out vec4 direct;
layout(location = 4) out vec4 handheld;

const vec3 SUN = normalize(vec3(0.3, 1.0, 0.5));

void main() {
    ivec2 pixel = ivec2(gl_FragCoord.xy);
    vec3 surface = texelFetch(gBuffer_position, pixel, 0).xyz - world_min_voxel;
    vec3 surfaceNormal = texelFetch(gBuffer_normal, pixel, 0).xyz;
    position = vec4(surface, 1.0);
    normal = vec4(surfaceNormal, 0.0);

    // misc.r holds the surface's light type, 0 for none
    int lightType = int(texelFetch(gBuffer_misc, pixel, 0).r * 255.0 + 0.5);
    vec3 emitted = lightType > 0 && lightType <= light_types.length() ? light_types[lightType - 1].rgb : vec3(0.0);
    direct = vec4(max(dot(surfaceNormal, SUN), 0.0) + emitted, 1.0);

    vec3 right = normalize((direction_transformation_matrix_in * vec4(1.0, 0.0, 0.0, 0.0)).xyz);
    vec3 toHand = camera_position + right * (left_handed ? -0.4 : 0.4) - surface;
    handheld = vec4(handheld_color * max(dot(surfaceNormal, normalize(toHand)), 0.0) / (1.0 + dot(toHand, toHand)), 1.0);

    // The sky light accumulates over frames while the surface stays the same.
    vec3 sky = vec3(0.2) * (0.5 + 0.5 * surfaceNormal.y);
    bool reset = light_reload || distance(texelFetch(prev_radiosity_position, pixel, 0).xyz, surface) > 0.01;
    indirect = vec4(reset ? sky : mix(texelFetch(prev_radiosity_indirect, pixel, 0).rgb, sky, 0.1), 1.0);
}
