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

// The cropped image with rounded corners: outside the corner arcs the mask colour shows.
void main() {
    vec2 uv = vec2(mix(imageLeft, imageRight, vTextureCoord.x), mix(imageBottom, imageTop, vTextureCoord.y));
    float aspect = iResolution.x / iResolution.y;
    vec2 p = vTextureCoord * vec2(aspect, 1.0);
    vec2 inner = clamp(p, vec2(cornerRadius), vec2(aspect, 1.0) - cornerRadius);
    float outside = step(cornerRadius, distance(p, inner)) * step(0.0001, cornerRadius);
    gl_FragColor = mix(texture2D(sTexture, uv), maskColor, outside);
}
