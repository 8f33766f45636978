package drawing;

/**
 * How the face-capture screen draws the user's face.
 */
public enum DrawingMode {
    LINE_DRAWING
}
