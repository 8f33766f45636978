package feedback;

/**
 * Layout resource ids of the document capture screens. The configuration carries them under the
 * names it was given: DocumentDetector.getCompressionQuality() is the capture screen's layout, and
 * UploadSettings' maxWidth and maxHeight are the upload screen's layout and its popup.
 */
public final class LayoutIds {

    public static final int CAPTURE_SCREEN = R.layout.dd_document_detector_activity;
    public static final int UPLOAD_SCREEN = R.layout.dd_upload_activity;
    public static final int UPLOAD_POPUP = R.layout.dd_upload_popup;

    public static final int DEFAULT_COMPRESSION_QUALITY = CAPTURE_SCREEN;
    public static final int UPLOAD_MAX_WIDTH = UPLOAD_SCREEN;
    public static final int UPLOAD_MAX_HEIGHT = UPLOAD_POPUP;

    private LayoutIds() {
    }
}
