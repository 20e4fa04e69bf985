#version 450 core

in vec3 blockPosition;
in vec4 vertexColor;
in vec2 texCoord;

uniform sampler2D Sampler0;

layout(std430) buffer SchematicMemory {
    uint voxels[];
};

out vec4 fragColor;

void main() {
    ivec3 voxel = clamp(ivec3(floor(blockPosition * 16.0)), 0, 15);
    fragColor = texture(Sampler0, texCoord) * vertexColor;
    voxels[voxel.x + 16 * (voxel.y + 16 * voxel.z)] = packUnorm4x8(fragColor);
}
