package b6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import feedback.R;

/**
 * The views of the photo preview screen (layout caf_fragment_preview).
 */
public final class PreviewBinding {
    private final View root;
    public final ImageView previewImage;
    public final Button acceptButton;
    public final Button retryButton;

    private PreviewBinding(View root) {
        this.root = root;
        previewImage = root.findViewById(R.id.preview_image);
        acceptButton = root.findViewById(R.id.accept_button);
        retryButton = root.findViewById(R.id.retry_button);
    }

    public View getRoot() {
        return root;
    }

    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new PreviewBinding(inflater.inflate(R.layout.caf_fragment_preview, parent, attachToParent));
    }
}
