precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float kernel[49];
uniform float blurXOffset;
uniform float blurYOffset;
uniform float innerHovalBlurFactor;
uniform vec2 hovalSize;
uniform vec2 hovalOffset;
uniform float hovalRelativeWidth;
uniform float animationDuration;
uniform float blendAlpha;
uniform vec2 curvePoints[13];

vec4 blurred(vec2 uv) {
    vec4 sum = vec4(0.0);
    for (int x = 0; x < 7; x++) {
        for (int y = 0; y < 7; y++) {
            vec2 offset = vec2(float(x - 3) * blurXOffset, float(y - 3) * blurYOffset) / iResolution.xy;
            sum += kernel[x * 7 + y] * texture2D(sTexture, uv + offset);
        }
    }
    return sum;
}

// Outside the oval (hovalOffset and hovalSize, as fractions and pixels) the frame is blurred and
// blended at blendAlpha; inside it is blurred by innerHovalBlurFactor only.
void main() {
    vec4 clear = texture2D(sTexture, vTextureCoord);
    vec4 blur = blurred(vTextureCoord);
    vec2 size = hovalSize / iResolution.xy;
    vec2 centre = hovalOffset + 0.5 * size;
    vec2 d = (vTextureCoord - centre) / (0.5 * size);
    float inside = step(dot(d, d), 1.0);
    vec4 outsideColor = mix(clear, blur, blendAlpha);
    vec4 insideColor = mix(clear, blur, innerHovalBlurFactor);
    gl_FragColor = mix(outsideColor, insideColor, inside);
}
