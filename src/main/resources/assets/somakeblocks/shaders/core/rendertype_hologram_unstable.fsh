#version 150

// Unstable: the tinted texture with an alpha that flickers over game time and down the item.
uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform float GameTime;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    vec4 texColor = texture(Sampler0, texCoord0);
    if (texColor.a < 0.1) {
        discard;
    }
    // GameTime is the day fraction, so times 24000 it counts ticks.
    float flicker = 0.65 + 0.35 * sin(GameTime * 24000.0 * 1.7 + texCoord0.y * 60.0);
    fragColor = vec4(texColor.rgb * vertexColor.rgb, texColor.a * vertexColor.a * flicker) * ColorModulator;
}
