precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec3 iResolution;
uniform float innerRadius;
uniform float outerRadius;

// Darkens the frame from innerRadius to outerRadius (pixels) from its centre.
void main() {
    float d = distance(vTextureCoord * iResolution.xy, 0.5 * iResolution.xy);
    float shade = 1.0 - smoothstep(innerRadius, outerRadius, d);
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(color.rgb * shade, color.a);
}
