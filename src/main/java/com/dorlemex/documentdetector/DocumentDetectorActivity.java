/*
 * Hosts a document capture session that runs in one of two modes chosen by
 * ConfigUtils.isUploadFlow: an upload mode built around an overlay dialog and OverlayViewModel,
 * and a document mode that binds on-screen views to DocumentViewModel. onCreate reads the
 * DocumentDetector from the launching intent, starts analytics and crash reporting, checks the
 * needed permission and then calls startCameraFlow or startDocumentFlow, possibly only later from
 * onRequestPermissionsResult. Each flow registers LiveData observers that push view-model state
 * into views and then builds a DocumentController on a background thread. The controller calls
 * back through the public post and show methods, which move dialog work onto the UI thread.
 * Results from the preview screen (request 1), the file picker (123) and the permission prompt
 * (2323) come back through the activity callbacks.
 */
package com.dorlemex.documentdetector;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.DocumentOption;

import viewmodel.DocumentViewModel;
import viewmodel.OverlayViewModel;
import viewmodel.ViewModelFactory;

import app.analytics.AnalyticsClient;
import common.ConfigUtils;
import common.LayoutIds;
import app.feedback.PermissionUtils;
import app.feedback.StringResources;
import common.ViewIds;
import common.ViewState;
import app.strings.ObfuscatedStrings;

import capture.CaptureException;
import caf.enums.CafEvent;
import crashreport.CrashHandler;
import errors.CameraException2;
import errors.PermissionError;
import views.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import model.properties.CafPermissionProperties;
import model.properties.CafMemoryInfoProperties;

import controller.DocumentController;

import memory.MemoryInfo;

import utils.FileUtils;
import utils.PathUtils;
import utils.SdkInitializer;
import utils.WindowUtils;

import platform.PlatformInfo;

public class DocumentDetectorActivity extends AppCompatActivity {

    /**
     * Holds whichever of the info, upload-permission or permission-retry dialogs was built last,
     * so the button handlers dismiss the most recent one.
     */
    private AlertDialog mainDialog;
    private AlertDialog cameraDialog;
    private AlertDialog uploadDialog;
    private DocumentDetector documentDetector;
    /**
     * Passed to both the analytics client and the crash handler so that each tags its data with
     * the same platform.
     */
    private final PlatformInfo sdkPlatform = PlatformInfo.NATIVE_ANDROID;
    /**
     * Counts denials of the upload-flow permission. The first denial shows the upload popup and
     * the second one ends the session with a PermissionError.
     */
    int permissionDenials = 0;
    /**
     * Becomes true once the camera dialog has been shown. After that, resumeCapture restarts
     * capture through the view model instead of building a new dialog.
     */
    private boolean popupShown = false;
    private View overlayView;
    private DocumentController documentController = null;
    /**
     * Stays false until a flow has been started, so onBackPressed and onPause do nothing to the
     * controller while a permission is still pending.
     */
    private boolean ready = false;
    private String sessionId = null;
    private CrashHandler crashHandler = null;
    OverlayViewModel overlayViewModel;
    DocumentViewModel documentViewModel;


    static {
        ObfuscatedStrings.decryptString(-16439119882553L);
        ObfuscatedStrings.decryptString(-16477774588217L);
    }

    private void showTitle(String title) {
        TextView titleText = findViewById(ViewIds.titleText);
        if(titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Only a completed, uncancelled BACK release finishes the activity and consumes the event.
     * Every other key returns false, so the dialog handles it as usual.
     */
    private boolean handleDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            finish();
            return true;
        }
        return false;
    }

    private void initController() {
        // Runs on a worker thread started by startCameraFlow. The controller receives the overlay
        // view model, and its document view-model slot is null.
        documentController = new DocumentController(this, documentDetector, null, overlayViewModel);
    }

    private void onScanClicked(View v) {
        if(documentViewModel != null) {
            documentViewModel.startScan();
        }
    }

    private static void setIconByState(ImageView image, Boolean state) {
        if(image != null) {
            image.setImageResource(ViewUtils.getStateIconRes(state));
        }
    }

    private static void setTextViewVisibility(TextView view, Boolean visible) {
        if(view != null) {
            view.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    private static void setTextContent(TextView view, String text) {
        if(view != null) {
            view.setText(text);
        }
    }


    /**
     * Builds the info dialog from the option's label and the detector's document messages. Its
     * only button calls onCancelPressed, and BACK is routed to handleDialogKey, because the dialog
     * is not cancelable.
     */
    private void showInfoDialog(DocumentOption documentOption) {

        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.infoDialog, null);
        loadDocumentIcon(documentOption, layout);
        TextView title = layout.findViewById(ViewIds.infoTitle);
        title.setText(documentOption.getLabel(this));
        TextView message = layout.findViewById(ViewIds.infoMessage);
        message.setText(documentDetector.getDocumentMessages().getMessage(this));
        Button button = layout.findViewById(ViewIds.infoButton);
        button.setText(documentDetector.getDocumentMessages().getButtonText(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(layout);
        mainDialog = builder.create();
        Objects.requireNonNull(mainDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        mainDialog.setOnKeyListener((dialog, keyCode, event) -> handleDialogKey(dialog, keyCode, event));
        button.setFilterTouchesWhenObscured(true);
        button.setOnClickListener(this::onCancelPressed);
        mainDialog.setCancelable(false);

        // Skipping show() on a finishing activity avoids attaching a dialog window to an activity
        // that is going away.
        if (isFinishing()) {
            return;
        }
        mainDialog.show();
    }

    /**
     * Picks the option's illustration by default. A custom message that matches the pattern is
     * loaded from the network instead. Any other custom message is used as a resource name, and
     * getIdentifier returns 0 when no resource has that name.
     */
    private void loadDocumentIcon(DocumentOption documentOption, View layout) {
        int placeholderDrawableId = documentOption.getIllustrationResId();
        if (documentOption.getCustomMessage() != null) {
            String customMessage = documentOption.getCustomMessage();
            Pattern urlPattern = Pattern.compile(ObfuscatedStrings.decryptString(-16026803022137L));
            if (urlPattern.matcher(customMessage).find()) {
                // Remote images are fetched off the main thread and set when ready
                new Thread(() -> loadRemoteIcon(documentOption, layout)).start();
                return;
            }
            placeholderDrawableId = getResources().getIdentifier(documentOption.getCustomMessage(), ObfuscatedStrings.decryptString(-15988148316473L), getPackageName());
        }
        ImageView placeholderImageView = layout.findViewById(ViewIds.documentImage);
        Drawable placeholderDrawable = ContextCompat.getDrawable(this, placeholderDrawableId);
        placeholderImageView.setImageDrawable(placeholderDrawable);
    }

    private void setPreviewVisible(Boolean visible) {
        PreviewView preview = findViewById(ViewIds.previewView);
        if(preview != null) {
            preview.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    /**
     * Shows the hint only when its trimmed text is non-empty. For example, "  " is set but hidden,
     * while "Hold still" is shown.
     */
    private void setHintText(String text) {
        TextView hint = findViewById(ViewIds.hintText);
        if(hint != null) {
            hint.setText(text);
            hint.setVisibility(ViewUtils.toVisibility(!text.trim().isEmpty()));
        }
    }


    /**
     * Wraps the inflated overlay view in a non-cancelable dialog. It returns early when
     * startCameraFlow has not inflated the overlay yet.
     */
    private void showCameraDialog() {
        if (overlayView == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(overlayView);
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        // The visible display frame is read before the dialog exists, so the width below is based
        // on the activity window's frame.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        cameraDialog = builder.create();
        Objects.requireNonNull(cameraDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        cameraDialog.setCancelable(false);
        if (isFinishing()) {
            return;
        }
        cameraDialog.show();
        popupShown = true;
        // The dialog takes 80% of the visible width, for example 1080 px becomes 864 px. The size
        // is set after show() has created the dialog window.
        int dialogWidth = (int) (displayRectangle.width() * 0.8);
        cameraDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void onOverlayCancelled(View v) {
        if(overlayViewModel != null) overlayViewModel.cancel();
    }

    private void setFrameVisible(Boolean visible) {
        ImageView frame = findViewById(ViewIds.frameImage);
        if(frame != null) {
            frame.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    /**
     * Closes the controller before dismissing the camera dialog and finishing, so capture work
     * stops before the views go away.
     */
    public void closeSession() {
        if (documentController != null) {
            documentController.close();
        }
        dismissCameraDialog();
        finish();
    }

    /**
     * Asks the user to confirm the upload permission. Confirm goes to onDialogConfirmed, which
     * requests it, and cancel goes to onDialogCancelled, which ends the activity.
     */
    private void showUploadDialog() {
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.uploadPermissionDialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(layout);
        mainDialog = builder.create();
        Objects.requireNonNull(mainDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        View positiveButton = layout.findViewById(ViewIds.confirmButton);
        positiveButton.setFilterTouchesWhenObscured(true);
        positiveButton.setOnClickListener(this::onDialogConfirmed);
        View cancelButton = layout.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(this::onDialogCancelled);
        mainDialog.setCancelable(false);
        if (isFinishing()) {
            return;
        }
        mainDialog.show();
        int dialogWidth = (int) (displayRectangle.width() * 0.8);
        mainDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void onFinishClicked(View v) {
        if (overlayViewModel != null) {
            overlayViewModel.confirm();
        }
    }

    /**
     * Uses INVISIBLE rather than the shared visibility mapping, so the hidden capture icon still
     * keeps its space in the layout.
     */
    private void setCaptureButtonVisible(Boolean visible) {
        ImageView button = findViewById(ViewIds.captureIcon);
        if(button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Resetting the overlay view model after dismissing the dialog clears its state for the next
     * capture.
     */
    public void dismissCameraDialog() {
        cameraDialog.dismiss();
        overlayViewModel.reset();
    }


    /**
     * Offers a retry after the upload-flow permission was found missing in onCreate. The retry
     * button requests the permission again through onPermissionRetry.
     */
    private void showPermissionDialog() {
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.permissionDialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(layout);
        mainDialog = builder.create();
        Objects.requireNonNull(mainDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        View tryAgainButton = layout.findViewById(ViewIds.retryButton);
        tryAgainButton.setFilterTouchesWhenObscured(true);
        tryAgainButton.setOnClickListener(this::onPermissionRetry);
        mainDialog.setCancelable(false);

        if (isFinishing()) {
            return;
        }

        mainDialog.show();
        int dialogWidth = (int) (displayRectangle.width() * 0.8);
        mainDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The permission request is issued before the dialog is dismissed. The result arrives later in
     * onRequestPermissionsResult under request code 2323.
     */
    private void onDialogConfirmed(View v) {
        WindowUtils.resetWindow(this.getWindow());
        requestFlowPermission();
        mainDialog.dismiss();
    }

    private void setProcessingVisible(Boolean visible) {
        ImageView icon = findViewById(ViewIds.scanButton);
        if(icon != null) {
            icon.setVisibility(ViewUtils.toVisibility(visible));
        }

    }

    /**
     * Requests a single permission chosen by the flow, always with code 2323. On TIRAMISU and
     * later the upload flow requests nothing, which matches onCreate skipping its permission check
     * on those versions.
     */
    private void requestFlowPermission() {
        if(ConfigUtils.isUploadFlow(documentDetector)) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{ObfuscatedStrings.decryptString(-15700385507641L)}, 2323);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{ObfuscatedStrings.decryptString(-15876479166777L)}, 2323);
        }
    }

    private void onDialogCancelled(View v) {
        mainDialog.dismiss();
        finish();
    }

    private void setProgressBarVisible(Boolean visible) {
        ProgressBar progressBar = findViewById(ViewIds.progressBar);
        if(progressBar != null) {
            progressBar.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    /**
     * Can be called from any thread. Once the activity is finishing, later calls are ignored, and
     * the crash handler is unregistered before the result is posted to the UI thread.
     */
    public void reportError(CaptureException ex) {
        if(isFinishing()) {
            return;
        }
        unregisterCrashHandler();
        runOnUiThread(() -> finishWithResult(ex));
    }

    private void bindClickListeners() {
        findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClicked);
        findViewById(ViewIds.scanButton).setOnClickListener(this::onScanClicked);
    }

    private void onPermissionRetry(View v) {
        WindowUtils.resetWindow(this.getWindow());
        requestFlowPermission();
        mainDialog.dismiss();
    }

    /**
     * Puts the four status views into the default state first, so they have a defined look before
     * the first progressState value arrives.
     */
    private void bindStatusViews(){
        ProgressBar progressBar = findViewById(ViewIds.progressBar);
        ViewUtils.applyState(progressBar, ViewState.DEFAULT_STATE);
        TextView hintText = findViewById(ViewIds.hintText);
        ViewUtils.applyState(hintText, ViewState.DEFAULT_STATE);
        ImageView  captureButton = findViewById(ViewIds.captureIcon);
        ViewUtils.applyState(captureButton, ViewState.DEFAULT_STATE);
        TextView titleText = findViewById(ViewIds.titleText);
        ViewUtils.applyState(titleText, ViewState.DEFAULT_STATE);
        if (documentViewModel == null) return;
        documentViewModel.progressState.observe(this, state -> updateProgressStates(progressBar, hintText, captureButton, titleText, state));
    }

    /**
     * Handles the info dialog's button: it dismisses the dialog, asks the controller to retry, and
     * marks the document view model inactive.
     */
    private void onCancelPressed(View v) {
        WindowUtils.resetWindow(this.getWindow());
        mainDialog.dismiss();
        documentController.retry();
        documentViewModel.setActive(false);
    }

    private void observeImages() {
        if (documentViewModel == null) return;
        documentViewModel.previewDrawable.observe(this, drawable -> setPreviewDrawable(drawable));
        documentViewModel.captureIcon.observe(this, resId -> setCaptureIcon(resId));
    }

    private void observeTexts() {
        if (documentViewModel == null) return;
        documentViewModel.titleText.observe(this, text -> showTitle(text));
        documentViewModel.hintText.observe(this, text -> setHintText(text));
    }

    /**
     * Each visibility LiveData drives exactly one view. Observers are tied to this activity's
     * lifecycle, so updates stop when it is destroyed.
     */
    private void observeFlags() {
        if (documentViewModel == null) return;
        documentViewModel.titleVisible.observe(this, visible -> setTitleVisible(visible));
        documentViewModel.previewVisible.observe(this, visible -> setPreviewVisible(visible));
        documentViewModel.frameVisible.observe(this, visible -> setFrameVisible(visible));
        documentViewModel.captureButtonVisible.observe(this, visible -> setCaptureButtonVisible(visible));
        documentViewModel.processingVisible.observe(this, visible -> setProcessingVisible(visible));
        documentViewModel.progressBarVisible.observe(this, visible -> setProgressBarVisible(visible));
    }

    /**
     * actionVisible is also observed in observeButtons, so the overlay's cancel text and its
     * action button always share visibility.
     */
    private void bindOverlayListeners() {
        if (overlayViewModel == null || overlayView == null) return;
        TextView cancelText = overlayView.findViewById(ViewIds.cancelButton);
        overlayViewModel.actionVisible.observe(this, visible -> setTextVisibility(cancelText, visible));
        if(cancelText != null) {
            cancelText.setOnClickListener(this::onOverlayCancelled);
        }
    }

    private void initDocumentController() {
        // Runs on a worker thread started by startDocumentFlow. Until it finishes,
        // documentController is null, which the null checks in onBackPressed, onPause and
        // onActivityResult handle.
        documentController = new DocumentController(this, documentDetector, documentViewModel, null);
    }

    private void observeLayoutVisibility() {
        if (overlayViewModel == null || overlayView == null) return;
        ConstraintLayout constraints = overlayView.findViewById(ViewIds.overlayLayout);
        overlayViewModel.layoutVisible.observe(this, visible -> setLayoutVisibility(constraints, visible));
    }

    private void setPreviewDrawable(Drawable drawable) {
        // The preview drawable goes to the frame image view; the preview view itself only has its
        // visibility changed.
        ImageView preview = findViewById(ViewIds.frameImage);
        if(preview != null) {
            preview.setImageDrawable(drawable);
        }
    }

    private void observeImageOverlay() {
        if (overlayViewModel == null || overlayView == null) return;
        ImageView overlayImage = overlayView.findViewById(ViewIds.overlayImage);
        overlayViewModel.overlayVisible.observe(this, visible -> setImageVisibility(overlayImage, visible));
        overlayViewModel.overlayIcon.observe(this, validity -> setIconByState(overlayImage, validity));
    }

    private void onCloseClicked(View v) {
        if(documentViewModel != null) {
            documentViewModel.cancel();
        }
        finish();
    }

    private void observeButtons() {
        if (overlayViewModel == null || overlayView == null) return;
        Button captureButton = overlayView.findViewById(ViewIds.overlayButton);
        overlayViewModel.actionVisible.observe(this, visible -> setButtonVisibility(captureButton, visible));
        overlayViewModel.buttonText.observe(this, text -> setButtonText(captureButton, text));
        if(captureButton != null) {
            captureButton.setOnClickListener(this::onFinishClicked);
        }

    }

    private static void setIconBitmap(View layout, Bitmap bmp) {
        ImageView placeholder = layout.findViewById(ViewIds.documentImage);
        placeholder.setImageBitmap(bmp);
    }

    private void observeProgress() {
        if (overlayViewModel == null || overlayView == null) return;
        ProgressBar progress = overlayView.findViewById(ViewIds.overlayProgress);
        overlayViewModel.progressVisible.observe(this, visible -> setProgressVisibility(progress, visible));
    }

    private static void setButtonVisibility(Button button, Boolean visible) {
        if(button != null) {
            button.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    private void observeLabels() {
        if (overlayViewModel == null || overlayView == null) return;
        TextView hintText = overlayView.findViewById(ViewIds.overlayLabel);
        overlayViewModel.labelText.observe(this, text -> setLabelText(hintText, text));
        overlayViewModel.labelVisible.observe(this, visible -> setTextViewVisibility(hintText, visible));
    }

    private static void setButtonText(Button button, String text) {
        if(button != null) {
            button.setText(text);
        }
    }

    private void observeHint() {
        if (overlayViewModel == null || overlayView == null) return;
        TextView hintText = overlayView.findViewById(ViewIds.overlayHint);
        overlayViewModel.hintText.observe(this, text -> setTextContent(hintText, text));
    }

    private static void setImageVisibility(ImageView image, Boolean visible) {
        if(image != null) {
            image.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    /**
     * The progress bar, hint and capture icon follow the observed state, while the title is always
     * put back to the default state.
     */
    private static void updateProgressStates(ProgressBar bar, TextView hintText, ImageView captureButton,
                                             TextView titleText, Integer state) {
        ViewUtils.applyState(bar, state);
        ViewUtils.applyState(hintText, state);
        ViewUtils.applyState(captureButton, state);
        ViewUtils.applyState(titleText, ViewState.DEFAULT_STATE);
    }

    private static void setProgressVisibility(ProgressBar progress, Boolean visible) {
        if(progress != null) {
            progress.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    private static void setTextVisibility(TextView text, Boolean visible) {
        if(text != null) {
            text.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    private static void setLabelText(TextView text, String label) {
        if(text != null) {
            text.setText(label);
        }
    }

    private static void setLayoutVisibility(ConstraintLayout layout, Boolean visible) {
        if (layout != null) {
            layout.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    /**
     * With an exception, it is attached to the result intent under a decryptString key. With null,
     * no result is set, so the caller receives the activity's default canceled result. SDK_CLOSED
     * is logged in both cases.
     */
    private void finishWithResult(CaptureException e) {
        Intent intent = new Intent();

        if(e != null) {
            intent.putExtra(ObfuscatedStrings.decryptString(-16340335634745L), e);
            setResult(RESULT_OK, intent);

        }
        AnalyticsClient.logEvent(CafEvent.SDK_CLOSED);
        finish();
    }

    /**
     * The popup layout comes from the upload settings. The document icon and name are filled only
     * when that layout is the built-in upload popup, because a custom layout may lack those views.
     */
    private void showPopupDialog(DocumentOption documentOption) {
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(documentDetector.getUploadSettings().getPopupLayoutId(), null);
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        if(documentDetector.getUploadSettings().getPopupLayoutId().equals(LayoutIds.uploadPopup)) {
            loadDocumentIcon(documentOption, layout);
            TextView documentName = layout.findViewById(ViewIds.popupDocumentName);
            documentName.setText(documentOption.getLabel(this));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setView(layout);
        uploadDialog = builder.create();
        Objects.requireNonNull(uploadDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        uploadDialog.setCancelable(false);
        uploadDialog.show();
        // The upload popup is wider than the other dialogs at 90% of the visible width, for
        // example 1080 px becomes 972 px.
        int dialogWidth = (int) (displayRectangle.width() * 0.9);
        uploadDialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Runs on the background thread started by loadDocumentIcon. The stream is closed by
     * try-with-resources, and only a decoded non-null bitmap is posted to the UI thread. Any
     * failure leaves the image as it was.
     */
    private void loadRemoteIcon(DocumentOption documentOption, View layout) {
        try {
            URL url = new URL(documentOption.getCustomMessage());
            try (InputStream in = url.openStream()) {
                final Bitmap bmp = BitmapFactory.decodeStream(in);
                if (bmp != null) {
                    runOnUiThread(() -> setIconBitmap(layout, bmp));
                }
            }
        } catch (Exception ignored){}
    }

    private void setTitleVisible(Boolean visible) {
        TextView titleText = findViewById(ViewIds.titleText);
        if(titleText != null) {
            titleText.setVisibility(ViewUtils.toVisibility(visible));
        }
    }

    private void setCaptureIcon(Integer resId) {
        ImageView icon = findViewById(ViewIds.captureIcon);
        if(icon != null) {
            icon.setImageResource(resId);
        }
    }

    public DocumentController getController() {
        return documentController;
    }

    /**
     * Closes the controller, dismisses the camera dialog only if it is showing, then dismisses the
     * upload popup and finishes.
     */
    public void cancelPopupUpload(View v) {
        if(documentController != null) {
            documentController.close();
        }
        if (this.cameraDialog != null && this.cameraDialog.isShowing()) {
            this.cameraDialog.dismiss();
        }
        uploadDialog.dismiss();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result can arrive before the worker thread has created the controller. That case ends
        // the session with an unexpected-error CaptureException.
        if(documentController == null) {
            reportError(new CaptureException(new CameraException2(getString(StringResources.unexpectedError))));
            return;
        }

        // Request 1 is the PreviewActivity started by openPreview. On cancel, capture is marked
        // inactive before the controller is told that the capture was not accepted.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            documentViewModel.setCaptureActive(false);
        }

        if (requestCode == 1) {
            documentController.onCaptureResult(resultCode == RESULT_OK);
        }

        // Request 123 is the picker started by uploadDocument. Cancelling the picker ends the
        // whole activity.
        if (requestCode == 123 && resultCode == RESULT_CANCELED) {
            finish();
        }

        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String filename = FileUtils.getDisplayName(uri, this);
                // From Q onward the picked content is copied into the cache before its absolute
                // path is passed on. Earlier versions resolve a filesystem path from the URI
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        File file = FileUtils.copyToCache(this, uri, PathUtils.getFileName(uri, this));
                        // Size is whole kilobytes by integer division, for example 2,500,000 bytes
                        // gives 2441, and anything under 1024 bytes gives 0.
                        int fileSize = Integer.parseInt(String.valueOf(file.length() / 1024));
                        documentController.uploadFile(file.getAbsolutePath(), filename, fileSize);
                    } catch (IOException e) {
                        e.printStackTrace();
                        reportError(new CaptureException(new CameraException2(getString(StringResources.unexpectedError))));
                    }
                } else {
                    String path = PathUtils.getRealPath(this, uri);
                    int fileSize = Integer.parseInt(String.valueOf(new File(path).length() / 1024));
                    documentController.uploadFile(path, filename, fileSize);
                }
            }
        }
    }

    @Override
    public synchronized void onBackPressed() {
        if(ready && documentController != null) {
            documentController.handleBack();
        }
    }

    @Override
    public synchronized void onCreate(Bundle savedInstanceState) {

        // The detector must come from the launching intent, and without it the activity throws
        // before any setup.
        documentDetector = (DocumentDetector) getIntent().getSerializableExtra(ObfuscatedStrings.decryptString(-14991715903801L));
        if(documentDetector == null) {
            throw new IllegalStateException(ObfuscatedStrings.decryptString(-15064730347833L));
        }
        // setTheme is called before super.onCreate so that the theme applies to every view created
        // afterwards.
        setTheme(documentDetector.getMinImageSize());
        super.onCreate(savedInstanceState);
        SdkInitializer.init();
        // A fresh session id per launch ties the analytics client and the crash handler to the
        // same session.
        sessionId = UUID.randomUUID().toString();
        AnalyticsClient.Companion.getOrCreate(sessionId, sdkPlatform, documentDetector.getApiKey(), documentDetector.getCustomerId());
        AnalyticsClient.logEvent(CafEvent.START_SDK);
        if (crashHandler == null) {
            crashHandler = CrashHandler.Companion.create(this.getApplicationContext().getFilesDir().getPath(), sessionId, sdkPlatform, documentDetector.getApiKey(), documentDetector.getCustomerId());
        }
        final MemoryInfo memoryInfo = new MemoryInfo(Runtime.getRuntime());
        AnalyticsClient.logEventWithProperties(CafEvent.MEMORY_INFO, new CafMemoryInfoProperties(Long.toString(memoryInfo.getUsedMemory()), Long.toString(memoryInfo.getFreeMemory())));
        // The upload flow takes its layout id from the upload settings. The other flow uses the
        // int returned by getCompressionQuality as the layout id.
        int layout = (ConfigUtils.isUploadFlow(documentDetector)) ? documentDetector.getUploadSettings().getLayoutId() : documentDetector.getCompressionQuality();
        setContentView(layout);
        if(ConfigUtils.isUploadFlow(documentDetector)) {
            // On TIRAMISU and later no permission check is made for upload. Inside this branch
            // isUploadFlow is always true, so the call taken is startCameraFlow.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, ObfuscatedStrings.decryptString(-15524291848505L)) == PackageManager.PERMISSION_GRANTED) {
                if (!ConfigUtils.isUploadFlow(documentDetector)) {
                    startDocumentFlow();
                } else {
                    startCameraFlow();
                }
            } else {
                // Returns with ready still false. The retry dialog's request leads back through
                // onRequestPermissionsResult, which starts the flow.
                postPermissionDialog();
                return;
            }
        } else {
            if(ContextCompat.checkSelfPermission(this, ObfuscatedStrings.decryptString(-15412622698809L)) != PackageManager.PERMISSION_GRANTED) {
                requestFlowPermission();
                return;
            } else {
                if (!ConfigUtils.isUploadFlow(documentDetector)) {
                    startDocumentFlow();
                } else {
                    startCameraFlow();
                }
            }
        }
        // Reached only when a flow was started directly, so onBackPressed and onPause can now
        // reach the controller.
        ready = true;
    }

    @Override
    protected void onPause() {
        // The ready check keeps pause from reaching the controller before a flow has been started.
        if(ready && documentController != null) {
            documentController.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterCrashHandler();
        super.onDestroy();
    }

    /**
     * Clears the field after unregistering, so the calls from reportError and onDestroy unregister
     * only once.
     */
    private void unregisterCrashHandler() {
        if (crashHandler != null) {
            crashHandler.unregister();
            crashHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2323) {
            AnalyticsClient.logEventWithProperties(CafEvent.PERMISSION_REQUESTED, new CafPermissionProperties(PermissionUtils.toPermissionList(permissions)));
            // An empty result array, which means the request was interrupted, leaves everything
            // unchanged and ready stays false.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(ConfigUtils.isUploadFlow(documentDetector)) {
                        startCameraFlow();
                    } else {
                        startDocumentFlow();
                    }
                    ready = true;
                    AnalyticsClient.logEvent(CafEvent.PERMISSION_GRANTED);
                } else {
                    AnalyticsClient.logEvent(CafEvent.PERMISSION_DENIED);
                    final CaptureException captureException;
                    // Only the upload flow gets one second chance: with 0 denials the popup is
                    // shown and the count becomes 1. Any later denial, or any denial in the other
                    // flow, reports a PermissionError for the first requested permission.
                    if (ConfigUtils.isUploadFlow(documentDetector) && permissionDenials < 1) {
                        showUploadPopup();
                        permissionDenials++;
                    } else {
                        captureException = new CaptureException(
                                new PermissionError(permissions[0])
                        );
                        reportError(captureException);
                    }
                }
            }
        }
    }

    public void startDocumentFlow() {

        // Obtained through ViewModelProvider with this activity as owner. The factory receives the
        // view data from the document messages, and the same instance is returned while the
        // activity's store lives.
        documentViewModel = new ViewModelProvider(this, new ViewModelFactory(getApplication(), documentDetector.getDocumentMessages().getViewData(this))).get(DocumentViewModel.class);
        bindStatusViews();
        observeTexts();
        observeImages();
        observeFlags();
        bindClickListeners();
        // Observers and click listeners are in place before the controller exists, so the first
        // state it posts already reaches the views.
        new Thread(this::initDocumentController).start();
    }



    public void startCameraFlow() {
        overlayViewModel = new ViewModelProvider(this, new ViewModelFactory(getApplication())).get(OverlayViewModel.class);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The overlay is inflated without a parent. It appears only when showCameraDialog puts it
        // into a dialog.
        overlayView = inflater.inflate(LayoutIds.overlay, null);
        observeLayoutVisibility();
        observeProgress();
        observeImageOverlay();
        observeHint();
        observeLabels();
        observeButtons();
        bindOverlayListeners();
        new Thread(this::initController).start();
    }

    /**
     * Can be called off the UI thread. The first call shows the camera dialog, and later calls
     * only switch the view model back to capturing.
     */
    public void resumeCapture() {
        if(popupShown) {
            overlayViewModel.setCapturing(true);
        } else {
            if(isFinishing()) {
                return;
            }
            runOnUiThread(
                    this::showCameraDialog
            );
        }
    }

    public void showUploadPopup() {
        if(isFinishing()) {
            return;
        }
        runOnUiThread(
                this::showUploadDialog
        );
    }

    public void postPermissionDialog() {
        if(isFinishing()) {
            return;
        }
        runOnUiThread(
                this::showPermissionDialog
        );
    }


    public void postPopupDialog(DocumentOption documentOption) {
        if(isFinishing()) {
            return;
        }
        runOnUiThread(
                () -> showPopupDialog(documentOption)
        );
    }

    /**
     * Launches the picker with request code 123, so its result goes to onActivityResult. The
     * upload popup is dismissed right after the launch.
     */
    public void uploadDocument(View v) {

        Intent pickPicture = new Intent(documentDetector.getUploadSettings().getAction());
        pickPicture.setType(ObfuscatedStrings.decryptString(-16069752695097L));
        pickPicture.putExtra(ObfuscatedStrings.decryptString(-16086932564281L), FileUtils.getUploadExtra(documentDetector));
        startActivityForResult(pickPicture, 123);
        uploadDialog.dismiss();
    }

    public void postInfoDialog(DocumentOption documentOption) {
        if(isFinishing()) {
            return;
        }
        runOnUiThread(() -> showInfoDialog(documentOption));
    }

    /**
     * Request code 1 routes the preview's outcome to onCaptureResult in onActivityResult. The path
     * and two detector settings are passed as extras.
     */
    public void openPreview(String path) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra(ObfuscatedStrings.decryptString(-16224371517753L), path);
        intent.putExtra(ObfuscatedStrings.decryptString(-16245846354233L), documentDetector.getInstructionMessages());
        intent.putExtra(ObfuscatedStrings.decryptString(-16314565830969L), documentDetector.getMinImageSize());
        startActivityForResult(intent, 1);
    }

    /**
     * Relies on the controller already existing, since it is called without a null check.
     */
    public void restartUpload() {
        documentController.restart();
    }
}
