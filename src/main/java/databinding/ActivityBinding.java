package databinding;

import android.view.LayoutInflater;
import android.view.View;

import feedback.R;

/**
 * The international flow activity's view (layout caf_activity_international_flow): the container
 * its fragments go in.
 */
public final class ActivityBinding {
    private final View root;

    private ActivityBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return new ActivityBinding(inflater.inflate(R.layout.caf_activity_international_flow, null, false));
    }
}
