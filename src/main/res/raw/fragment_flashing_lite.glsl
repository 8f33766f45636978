precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 nextRGB;
uniform vec3 lineRGB;
uniform vec2 feedbackSize;
uniform vec2 p;
uniform vec2 q;

// The frame tinted towards nextRGB by the guide's position p and limits q, with a line of lineRGB
// along the edge of the feedback panel.
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float amount = clamp(length(p) / max(length(q), 0.0001), 0.0, 1.0);
    vec3 tinted = mix(color.rgb, nextRGB, amount);
    float line = step(1.0 - 2.0 / max(feedbackSize.y, 1.0), vTextureCoord.y);
    gl_FragColor = vec4(mix(tinted, lineRGB, line), color.a);
}
