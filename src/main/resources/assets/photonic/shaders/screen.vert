#version 450 core

layout(location = 0) in vec3 vertex_coord_in;

void main() {
    gl_Position = vec4(vertex_coord_in, 1.0);
}
