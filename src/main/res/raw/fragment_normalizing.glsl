precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;

// Passes the frame through with its colour clamped to 0..1.
void main() {
    gl_FragColor = clamp(texture2D(sTexture, vTextureCoord), 0.0, 1.0);
}
