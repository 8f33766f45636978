package com.ixritro.facelivenessiproov.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.strings.StringLookup;

/**
 * Full-screen loading shown while an auto-capture session talks to the server. Started with the
 * show extra true it stays; started again with it false it closes.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        apply(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        apply(intent);
    }

    private void apply(Intent intent) {
        if (!intent.getBooleanExtra(StringLookup.get(-89742050280576L), false)) {
            finish();
        }
    }
}
