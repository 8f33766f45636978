package views;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlemex.documentdetector.R;

import app.feedback.FeedbackIcons;
import common.ViewState;

/**
 * Maps view-model values onto views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * null (no verdict yet) gives the normal icon, true the success and false the error icon.
     */
    public static int getStateIconRes(Boolean state) {
        if (state == null) {
            return FeedbackIcons.NORMAL;
        }
        return state ? FeedbackIcons.SUCCESS : FeedbackIcons.ERROR;
    }

    /**
     * A null value counts as hidden.
     */
    public static int toVisibility(Boolean visible) {
        return Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE;
    }

    /**
     * Tints a status view with the colour of a ViewState: text colour for a text, progress tint
     * for a bar, a colour filter for an image (none in the default state).
     */
    public static void applyState(View view, Integer state) {
        if (view == null) {
            return;
        }
        int color = ContextCompat.getColor(view.getContext(), stateColor(state));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ProgressBar) {
            ((ProgressBar) view).setIndeterminateTintList(ColorStateList.valueOf(color));
        } else if (view instanceof ImageView) {
            if (state == null || state == ViewState.DEFAULT_STATE) {
                ((ImageView) view).clearColorFilter();
            } else {
                ((ImageView) view).setColorFilter(color);
            }
        }
    }

    private static int stateColor(Integer state) {
        if (state != null && state == ViewState.SUCCESS_STATE) {
            return R.color.dd_state_success;
        }
        if (state != null && state == ViewState.ERROR_STATE) {
            return R.color.dd_state_error;
        }
        return R.color.dd_state_default;
    }
}
