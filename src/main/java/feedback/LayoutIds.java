package feedback;

/**
 * Layout resource ids and layout sizes of the document capture screens.
 */
public final class LayoutIds {

    public static final int DEFAULT_COMPRESSION_QUALITY = 90;
    public static final int UPLOAD_MAX_WIDTH = 1920;
    public static final int UPLOAD_MAX_HEIGHT = 1920;

    private LayoutIds() {
    }
}
