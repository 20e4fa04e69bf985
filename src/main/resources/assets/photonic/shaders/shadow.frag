#version 450 core

uniform vec3 camera_position;
uniform mat4 direction_transformation_matrix_in;
uniform int resolution;
uniform vec3 world_min_voxel;
uniform vec3 world_max_voxel;

layout(location = 0) out vec4 color;

// Depth: how far the view ray through this texel runs before it leaves the voxel region.
void main() {
    vec4 far = direction_transformation_matrix_in * vec4(gl_FragCoord.xy / float(resolution) * 2.0 - 1.0, 1.0, 1.0);
    vec3 ray = normalize(far.xyz / far.w);
    vec3 size = world_max_voxel - world_min_voxel;
    vec3 exits = max((size - camera_position) / ray, -camera_position / ray);
    float depth = clamp(min(min(exits.x, exits.y), exits.z) / length(size), 0.0, 1.0);
    color = vec4(vec3(depth), 1.0);
    gl_FragDepth = depth;
}
