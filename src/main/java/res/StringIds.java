package res;

import com.dorlemex.documentdetector.R;

/**
 * String resource ids of the face liveness flow.
 */
public final class StringIds {

    public static final int sessionActive = R.string.liveness_session_active;

    private StringIds() {
    }
}
