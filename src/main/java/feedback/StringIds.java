/*
 * Keeps the dd_ string resource ids of the document capture screens as int constants, one per
 * resource, each read from the generated R class. Each value is an id, not text: pass it to a
 * Context's or Resources' getString to get the string in the current locale. Resource ids are
 * assigned when the resources are built, so anything that must outlast the running app should keep
 * the text, not the number.
 */
package feedback;

/**
 * String resource ids of the document capture screens.
 */
public final class StringIds {

    /**
     * Each constant's name is its resource's name upper-cased without the dd_ prefix, and the list
     * runs in alphabetical order of those names, not by screen or use.
     */
    public static final int ACTIVITY_HINT = R.string.dd_activity_hint;
    public static final int ACTIVITY_PRIMARY_TEXT = R.string.dd_activity_primary_text;
    public static final int ACTIVITY_SECONDARY_TEXT = R.string.dd_activity_secondary_text;
    public static final int ACTIVITY_TITLE = R.string.dd_activity_title;
    public static final int ANALYZING = R.string.dd_analyzing;
    public static final int CAPTURE = R.string.dd_capture;
    public static final int CHECKING = R.string.dd_checking;
    public static final int CONFIRM = R.string.dd_confirm;
    public static final int COUNTDOWN = R.string.dd_countdown;
    public static final int COVER = R.string.dd_cover;
    public static final int ERROR = R.string.dd_error;
    public static final int FLIP = R.string.dd_flip;
    public static final int FLIP_HINT = R.string.dd_flip_hint;
    public static final int FOCUS = R.string.dd_focus;
    public static final int FORMATTED_TEXT = R.string.dd_formatted_text;
    public static final int HELP = R.string.dd_help;
    public static final int HINT = R.string.dd_hint;
    public static final int HOLD_STEADY = R.string.dd_hold_steady;
    public static final int LOADING = R.string.dd_loading;
    public static final int MOVE_AWAY = R.string.dd_move_away;
    public static final int MOVE_CLOSER = R.string.dd_move_closer;
    public static final int NOTHING_FOUND = R.string.dd_nothing_found;
    public static final int ORIENTATION = R.string.dd_orientation;
    public static final int PRIMARY_TEXT = R.string.dd_primary_text;
    public static final int PROMPT = R.string.dd_prompt;
    public static final int READY = R.string.dd_ready;
    public static final int REPOSITION = R.string.dd_reposition;
    public static final int RETRY = R.string.dd_retry;
    public static final int SECONDARY_TEXT = R.string.dd_secondary_text;
    public static final int SPARE = R.string.dd_spare;
    /**
     * There are thirteen STEP_ ids: STEP_ANY plus one for each of twelve document names and sides
     * (CNH_BACK through RNE_FRONT). The WRONG_ ids below cover the same twelve, with
     * WRONG_DOCUMENT in place of ANY.
     */
    public static final int STEP_ANY = R.string.dd_step_any;
    public static final int STEP_CNH_BACK = R.string.dd_step_cnh_back;
    public static final int STEP_CNH_FRONT = R.string.dd_step_cnh_front;
    public static final int STEP_CNH_FULL = R.string.dd_step_cnh_full;
    public static final int STEP_CRLV = R.string.dd_step_crlv;
    public static final int STEP_CTPS_BACK = R.string.dd_step_ctps_back;
    public static final int STEP_CTPS_FRONT = R.string.dd_step_ctps_front;
    public static final int STEP_PASSPORT = R.string.dd_step_passport;
    public static final int STEP_RG_BACK = R.string.dd_step_rg_back;
    public static final int STEP_RG_FRONT = R.string.dd_step_rg_front;
    public static final int STEP_RG_FULL = R.string.dd_step_rg_full;
    public static final int STEP_RNE_BACK = R.string.dd_step_rne_back;
    public static final int STEP_RNE_FRONT = R.string.dd_step_rne_front;
    public static final int TIP = R.string.dd_tip;
    public static final int TITLE = R.string.dd_title;
    public static final int TOO_BLURRY = R.string.dd_too_blurry;
    public static final int UPLOADING = R.string.dd_uploading;
    public static final int WRONG_CNH_BACK = R.string.dd_wrong_cnh_back;
    public static final int WRONG_CNH_FRONT = R.string.dd_wrong_cnh_front;
    public static final int WRONG_CNH_FULL = R.string.dd_wrong_cnh_full;
    public static final int WRONG_CRLV = R.string.dd_wrong_crlv;
    public static final int WRONG_CTPS_BACK = R.string.dd_wrong_ctps_back;
    public static final int WRONG_CTPS_FRONT = R.string.dd_wrong_ctps_front;
    /**
     * WRONG_DOCUMENT falls here only through the alphabetical order; unlike the WRONG_ ids around
     * it, it names no particular document or side.
     */
    public static final int WRONG_DOCUMENT = R.string.dd_wrong_document;
    public static final int WRONG_PASSPORT = R.string.dd_wrong_passport;
    public static final int WRONG_RG_BACK = R.string.dd_wrong_rg_back;
    public static final int WRONG_RG_FRONT = R.string.dd_wrong_rg_front;
    public static final int WRONG_RG_FULL = R.string.dd_wrong_rg_full;
    public static final int WRONG_RNE_BACK = R.string.dd_wrong_rne_back;
    public static final int WRONG_RNE_FRONT = R.string.dd_wrong_rne_front;

    /**
     * The private empty constructor keeps other classes from creating an instance; the class only
     * holds static fields.
     */
    private StringIds() {
    }
}
