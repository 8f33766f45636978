package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import feedback.R;

/**
 * The views of the capture screen (layout caf_fragment_capture).
 */
public final class CaptureBinding {
    private final View root;
    public final PreviewView previewView;
    public final TextView messageView;
    public final Button cancelButton;
    public final ProgressBar progressBar;
    public final Button captureButton;

    private CaptureBinding(View root) {
        this.root = root;
        previewView = root.findViewById(R.id.preview_view);
        messageView = root.findViewById(R.id.message_view);
        cancelButton = root.findViewById(R.id.cancel_button);
        progressBar = root.findViewById(R.id.progress_bar);
        captureButton = root.findViewById(R.id.capture_button);
    }

    public View getRoot() {
        return root;
    }

    public static CaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CaptureBinding(inflater.inflate(R.layout.caf_fragment_capture, parent, attachToParent));
    }
}
