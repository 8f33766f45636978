precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float threshold;
uniform vec2 uWindow;

float luma(vec2 uv) {
    return dot(texture2D(sTexture, uv).rgb, vec3(0.299, 0.587, 0.114));
}

// Sobel edges over a uWindow-sized pixel grid; edges at or above threshold are white.
void main() {
    vec2 t = 1.0 / uWindow;
    float tl = luma(vTextureCoord + t * vec2(-1.0, 1.0));
    float l = luma(vTextureCoord + t * vec2(-1.0, 0.0));
    float bl = luma(vTextureCoord + t * vec2(-1.0, -1.0));
    float tp = luma(vTextureCoord + t * vec2(0.0, 1.0));
    float b = luma(vTextureCoord + t * vec2(0.0, -1.0));
    float tr = luma(vTextureCoord + t * vec2(1.0, 1.0));
    float r = luma(vTextureCoord + t * vec2(1.0, 0.0));
    float br = luma(vTextureCoord + t * vec2(1.0, -1.0));
    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;
    float gy = -bl - 2.0 * b - br + tl + 2.0 * tp + tr;
    float edge = step(threshold, length(vec2(gx, gy)));
    gl_FragColor = vec4(vec3(edge), 1.0);
}
