precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float imageTop;
uniform float imageBottom;
uniform float imageLeft;
uniform float imageRight;
uniform float cornerRadius;
uniform vec4 maskColor;
uniform vec3 nextRGB;
uniform vec3 lineRGB;
uniform float innerRadius;
uniform float outerRadius;
uniform float kernel[49];
uniform float blurXOffset;
uniform float blurYOffset;
uniform float innerHovalBlurFactor;

// The cropped frame, blurred by innerHovalBlurFactor, with a ring from innerRadius to outerRadius
// (pixels from the centre) in lineRGB and the mask colour beyond it, tinted towards nextRGB.
void main() {
    vec2 uv = vec2(mix(imageLeft, imageRight, vTextureCoord.x), mix(imageBottom, imageTop, vTextureCoord.y));
    vec4 sum = vec4(0.0);
    for (int x = 0; x < 7; x++) {
        for (int y = 0; y < 7; y++) {
            vec2 offset = vec2(float(x - 3) * blurXOffset, float(y - 3) * blurYOffset) / iResolution.xy;
            sum += kernel[x * 7 + y] * texture2D(sTexture, uv + offset);
        }
    }
    vec4 color = mix(texture2D(sTexture, uv), sum, innerHovalBlurFactor);
    float d = distance(vTextureCoord * iResolution.xy, 0.5 * iResolution.xy);
    float ring = step(innerRadius, d) * (1.0 - step(outerRadius, d));
    vec3 rgb = mix(color.rgb, nextRGB, 0.1);
    rgb = mix(rgb, lineRGB, ring);
    gl_FragColor = mix(vec4(rgb, color.a), maskColor, step(outerRadius, d));
}
