#version 150

// Silhouette: the vertex colour as a flat fill wherever the texture is opaque.
uniform sampler2D Sampler0;
uniform vec4 ColorModulator;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    vec4 texColor = texture(Sampler0, texCoord0);
    if (texColor.a < 0.1) {
        discard;
    }
    fragColor = vec4(vertexColor.rgb, texColor.a * vertexColor.a) * ColorModulator;
}
