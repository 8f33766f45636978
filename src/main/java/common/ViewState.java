package common;

/**
 * States a status view of the capture screen shows (see views.ViewUtils.applyState).
 */
public final class ViewState {

    public static final int DEFAULT_STATE = 0;
    public static final int SUCCESS_STATE = 1;
    public static final int ERROR_STATE = 2;

    private ViewState() {
    }
}
