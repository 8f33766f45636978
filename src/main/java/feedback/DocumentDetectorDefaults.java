package feedback;

/**
 * Defaults of the document capture configuration that are resources.
 */
public final class DocumentDetectorDefaults {

    /**
     * The theme that DocumentDetectorActivity applies (DocumentDetector.getMinImageSize()).
     */
    public static final int DEFAULT_MIN_IMAGE_SIZE = R.style.DocumentDetectorTheme;

    private DocumentDetectorDefaults() {
    }
}
