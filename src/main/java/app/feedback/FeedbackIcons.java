package app.feedback;

/**
 * Drawable resource ids: the document guide illustrations and the feedback status icons.
 */
public final class FeedbackIcons {

    public static final int RG_FRONT = R.drawable.dd_document_rg_front;
    public static final int RG_BACK = R.drawable.dd_document_rg_back;
    public static final int RG_FULL = R.drawable.dd_document_rg_full;
    public static final int CNH_FRONT = R.drawable.dd_document_cnh_front;
    public static final int CNH_BACK = R.drawable.dd_document_cnh_back;
    public static final int CNH_FULL = R.drawable.dd_document_cnh_full;
    public static final int CRLV = R.drawable.dd_document_crlv;
    public static final int RNE_FRONT = R.drawable.dd_document_rne_front;
    public static final int RNE_BACK = R.drawable.dd_document_rne_back;
    public static final int CTPS_FRONT = R.drawable.dd_document_ctps_front;
    public static final int CTPS_BACK = R.drawable.dd_document_ctps_back;
    public static final int PASSPORT = R.drawable.dd_document_passport;
    public static final int ANY = R.drawable.dd_document_any;

    public static final int NORMAL = R.drawable.feedback_normal;
    public static final int ERROR = R.drawable.feedback_error;
    public static final int SUCCESS = R.drawable.feedback_success;

    private FeedbackIcons() {
    }
}
