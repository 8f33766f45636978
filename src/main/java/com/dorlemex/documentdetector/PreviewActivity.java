/*
 * Shows a captured photo so the user can confirm it before the caller continues. onCreate reads a
 * theme, optional on-screen texts and an image path from the launching intent, shows the image
 * with rounded corners and logs that the screen opened. Retry and accept both reset the window,
 * log their own event and finish with the launching intent as result data. Retry returns it as
 * cancelled and accept as OK, so the caller tells them apart by result code alone. onDestroy
 * recycles the loaded bitmap.
 */
package com.dorlemex.documentdetector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.analytics.AnalyticsClient;
import ui.LayoutIds;
import ui.ViewIds;
import app.strings.ObfuscatedStrings;

import caf.enums.CafEvent;

import com.dorlemex.documentdetector.input.ActivityMessages;

import util.BitmapLoader;
import utils.WindowUtils;

/**
 * PreviewActivity.java
 * Esta Activity tem a funcao de mostrar ao utilizador a preview da foto obtida;
 */

public class PreviewActivity extends AppCompatActivity {

    private ImageView imageView;
    /**
     * Owned by this activity: it is loaded in onCreate and recycled in onDestroy, so no other view
     * may keep using it after the screen closes.
     */
    private Bitmap bitmap;

    private void onRetryClicked(Intent data, View b) {
        WindowUtils.resetWindow(getWindow());

        AnalyticsClient.logEvent(CafEvent.PREVIEW_SCREEN_RETRY_CLICKED);

        setResult(RESULT_CANCELED, data);
        finish();
    }

    private void onAcceptClicked(Intent data, View b) {

        WindowUtils.resetWindow(getWindow());

        AnalyticsClient.logEvent(CafEvent.PREVIEW_ACCEPTED);

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // The theme is set before setContentView so the inflated views use it; a missing extra
        // gives 0.
        setTheme(intent.getIntExtra(ObfuscatedStrings.decryptString(-16314565830969L), 0));
        setContentView(LayoutIds.activityPreview);

        imageView = findViewById(ViewIds.previewImage);

        TextView title = findViewById(ViewIds.title);
        TextView hint = findViewById(ViewIds.hint);
        Button acceptButton = findViewById(ViewIds.acceptButton);
        Button retryButton = findViewById(ViewIds.retryButton);

        // Taps are dropped while another visible window covers these buttons.
        acceptButton.setFilterTouchesWhenObscured(true);
        retryButton.setFilterTouchesWhenObscured(true);

        ActivityMessages messages = (ActivityMessages) intent.getSerializableExtra(ObfuscatedStrings.decryptString(-16245846354233L));

        // Without messages, the texts from the layout stay as they are.
        if (messages != null) {
            title.setText(messages.getTitleText(this));
            hint.setText(messages.getHintText(this));
            acceptButton.setText(messages.getPrimaryText(this));
            retryButton.setText(messages.getSecondaryText(this));
        }

        String path = intent.getStringExtra(ObfuscatedStrings.decryptString(-16224371517753L));

        AnalyticsClient.logEvent(CafEvent.PREVIEW_SCREEN_OPENED);

        // With no path the preview stays empty, yet the opened event above has already been
        // logged.
        if (path != null) {
            bitmap = BitmapLoader.load(path);

            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCornerRadius(50f);

            imageView.setImageDrawable(drawable);
        }

        retryButton.setOnClickListener((b) -> onRetryClicked(intent, b));
        acceptButton.setOnClickListener((b) -> onAcceptClicked(intent, b));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no path was given; clearing the drawable afterwards
        // stops the view from pointing at the recycled bitmap.
        if(bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        if(imageView != null) imageView.setImageDrawable(null);
        super.onDestroy();
    }

}
