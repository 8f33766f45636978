package fingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device fingerprint for the integrity check: the visitor id is a hash of the device's identifiers,
 * the same on every call on one device; each call gets its own request id.
 */
public final class FingerprintCollector {

    public interface Callback {
        void onFingerprint(Fingerprint fingerprint);
    }

    private final Context context;

    public FingerprintCollector(Context context) {
        this.context = context;
    }

    @SuppressLint("HardwareIds")
    public void collect(Callback callback) {
        String requestId = UUID.randomUUID().toString();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId + '|' + Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.FINGERPRINT;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            StringBuilder visitorId = new StringBuilder();
            for (byte b : digest.digest(device.getBytes(StandardCharsets.UTF_8))) {
                visitorId.append(String.format("%02x", b));
            }
            callback.onFingerprint(new Fingerprint(visitorId.toString(), requestId, null));
        } catch (NoSuchAlgorithmException e) {
            callback.onFingerprint(new Fingerprint(null, requestId, e.getMessage()));
        }
    }
}
