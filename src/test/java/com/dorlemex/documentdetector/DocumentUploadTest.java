package com.dorlemex.documentdetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.DocumentOption;
import com.dorlemex.documentdetector.input.DocumentType;
import com.dorlemex.documentdetector.input.UploadSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;

import app.strings.ObfuscatedStrings;
import capture.CaptureException;
import common.ViewIds;
import controller.DocumentController;
import errors.PermissionError;
import stubs.StubServer;

/**
 * Starts the real screen in upload mode (upload settings on). The picker is answered with a
 * content Uri of the test's own provider, which names the file; the resolver serves its bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {

    public static class Picked extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private DocumentDetectorActivity start(String server, UploadSettings settings) throws InterruptedException {
        Robolectric.setupContentProvider(Picked.class, "picked");
        DocumentDetector.Builder builder = new DocumentDetector.Builder("key")
                .withDocumentOptions(new DocumentOption[]{new DocumentOption(DocumentType.CNH_FRONT)})
                .withUploadSettings(settings);
        // A null server leaves baseUrl null for tests that never upload.
        builder.baseUrl = server;
        Intent intent = new Intent(app, DocumentDetectorActivity.class)
                .putExtra(ObfuscatedStrings.decryptString(-14991715903801L), builder.build());
        DocumentDetectorActivity activity = Robolectric.buildActivity(DocumentDetectorActivity.class, intent).setup().get();
        // Waits up to 30 s for the controller, then lets the main looper show the popup.
        for (int i = 0; i < 3000 && activity.getController() == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks the first view whose text matches and idles the main looper so the click's effects
     * run; with no match, get(0) throws.
     */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the popup's button and answers the picker with a content Uri of the file. */
    private void pick(DocumentDetectorActivity activity, String name, byte[] bytes) {
        pick(activity, name, new ByteArrayInputStream(bytes));
    }

    private void pick(DocumentDetectorActivity activity, String name, InputStream content) {
        Uri uri = Uri.parse("content://picked/" + name);
        // The stream must be registered before the activity opens the picked Uri.
        shadowOf(app.getContentResolver()).registerInputStream(uri, content);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("CNH front", ((TextView) popup.findViewById(ViewIds.popupDocumentName)).getText().toString());
        click(popup, "Choose file");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started with request code 123, and the result is answered on that same
        // request.
        assertEquals(123, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedFileGoesToTheServer() throws Exception {
        StubServer server = StubServer.start(0);
        DocumentDetectorActivity activity = start(server.url(), new UploadSettings());
        // The .pdf name and these bytes pass the format check.
        byte[] bytes = "%PDF-1.4 picked document".getBytes();
        pick(activity, "cnh.pdf", bytes);
        // Waits up to 30 s for the upload to finish the activity.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String url = shadowOf(activity).getResultIntent().getStringArrayListExtra(DocumentController.EXTRA_IMAGE_URLS).get(0);
        // The stub keeps the upload in base64 under the URL's path.
        assertArrayEquals(bytes, Base64.getDecoder().decode(server.received(url.substring(server.url().length())).get(0)));
        server.close();
    }

    @Test
    public void aFileOfAnotherFormatOrTooLargeIsRefusedWithTheReason() throws Exception {
        // withMaxFileSize(1) sets the limit that the message states as 1 KB.
        DocumentDetectorActivity activity = start(null, new UploadSettings().withMaxFileSize(1));
        // notes.txt is refused, with the accepted formats listed.
        pick(activity, "notes.txt", new byte[10]);
        Dialog overlay = ShadowDialog.getLatestDialog();
        TextView label = overlay.findViewById(ViewIds.overlayLabel);
        assertEquals("Only these files can be sent: PDF, JPG, JPEG, PNG, HEIF", label.getText().toString());

        click(overlay, "Try again");
        // 2048 bytes of PNG pass the format check but exceed 1 KB, so the same label now shows the
        // size reason.
        pick(activity, "cnh.png", new byte[2048]);
        assertEquals("The file is larger than 1 KB", label.getText().toString());
        // A refusal keeps the session open for another pick.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickedFileThatCannotBeCopiedEndsWithAnError() throws Exception {
        DocumentDetectorActivity activity = start(null, new UploadSettings());
        // A stream that fails on its first read makes copying the picked file fail.
        pick(activity, "cnh.pdf", new InputStream() {
            @Override public int read() throws IOException { throw new IOException("unreadable"); }
        });

        assertTrue(activity.isFinishing());
        // The error is returned as a serializable extra in the result intent.
        assertNotNull(shadowOf(activity).getResultIntent()
                .getSerializableExtra(ObfuscatedStrings.decryptString(-16340335634745L)));
    }

    @Test
    public void cancelInThePopupClosesTheSession() throws Exception {
        DocumentDetectorActivity activity = start(null, new UploadSettings());
        // Cancel ends the session with RESULT_CANCELED.
        click(ShadowDialog.getLatestDialog(), "Cancel");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSecondDeniedPermissionEndsWithAPermissionError() throws Exception {
        DocumentDetectorActivity activity = start(null, new UploadSettings());
        // Permission name that both denials below report.
        String storage = ObfuscatedStrings.decryptString(-15700385507641L);
        activity.onRequestPermissionsResult(2323, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The first denial keeps the screen open and shows a dialog whose confirm button is
        // visible.
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.confirmButton).isShown());

        // A second denial ends the session with a PermissionError inside the CaptureException.
        activity.onRequestPermissionsResult(2323, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        CaptureException error = (CaptureException) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ObfuscatedStrings.decryptString(-16340335634745L));
        assertTrue(error.getCause() instanceof PermissionError);
    }
}
