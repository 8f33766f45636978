precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform float imageTop;
uniform float imageBottom;
uniform float imageLeft;
uniform float imageRight;
uniform float cornerRadius;
uniform vec4 maskColor;

// Shows the part of the image between the four edges; the rest takes the mask colour.
void main() {
    vec2 uv = vec2(mix(imageLeft, imageRight, vTextureCoord.x), mix(imageBottom, imageTop, vTextureCoord.y));
    gl_FragColor = texture2D(sTexture, uv);
}
