#version 450 core

uniform vec3 camera_position;
uniform vec3 world_min_voxel;
uniform vec3 world_max_voxel;
uniform vec2 screen_size;
uniform sampler2D gBuffer_position;
uniform sampler2D gBuffer_normal;
uniform sampler2D gBuffer_albedo;
uniform sampler2D gBuffer_misc;

layout(location = 0) out vec4 albedo;
layout(location = 1) out vec4 position;
layout(location = 2) out vec4 normal;
layout(location = 3) out vec4 misc;

// Right half: where the ray reflected off the left half's surface leaves the voxel region.
void main() {
    ivec2 source = ivec2(gl_FragCoord.xy) - ivec2(int(screen_size.x), 0);
    vec3 surface = texelFetch(gBuffer_position, source, 0).xyz - world_min_voxel;
    vec3 ray = reflect(normalize(surface - camera_position), texelFetch(gBuffer_normal, source, 0).xyz);
    vec3 exits = max((world_max_voxel - world_min_voxel - surface) / ray, -surface / ray);
    float distance = min(min(exits.x, exits.y), exits.z);
    albedo = texelFetch(gBuffer_albedo, source, 0);
    position = vec4(world_min_voxel + surface + ray * distance, 1.0);
    normal = vec4(-sign(ray) * vec3(equal(exits, vec3(distance))), 0.0);
    misc = texelFetch(gBuffer_misc, source, 0);
}
