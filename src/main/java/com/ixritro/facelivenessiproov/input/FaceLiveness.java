package com.ixritro.facelivenessiproov.input;

import android.content.Context;

import androidx.annotation.Keep;

import crashreport.CrashHandler;

import res.StringIds;

import state.SessionState;

import model.DocumentDetector2;
import model.Environment;
import model.LivenessCallback;
import model.Platform;

import fingerprint.FingerprintCollector;

import drawing.DrawingMode;

import liveness.FaceLivenessController;

import app.strings.StringLookup;

import platform.PlatformInfo;

import java.io.Serializable;
import java.util.UUID;

/**
 * Immutable settings for one liveness session, built only through Builder. start() launches the
 * session with these values.
 */
public final class FaceLiveness implements Serializable {

  @Keep
  public static final String SDK_NAME = StringLookup.decode(-91868059092096L);
  private final String token;

  private final Environment environment;
  private final boolean enabled;
  private final boolean autoCapture;
  private final DocumentDetector2 listener;
  private final DrawingMode drawingMode;
  private final String locale;
  private final String apiUrl;
  private final String region;
  private final String[] allowedOrigins;
  private final PlatformInfo platform;

  private final String endpoint;
  private CrashHandler session = null;

  private FaceLiveness(Builder builder) {
    token =  builder.token;
    environment = builder.environment;
    // Built once here: the builder endpoint, a fixed separator, then the platform identifier.
    // Platform is never null from Builder because it defaults to native Android.
    endpoint = builder.endpoint + StringLookup.decode(-91945368503424L) + builder.platform.getIdentifier();
    drawingMode = builder.drawingMode;
    enabled = builder.enabled;
    autoCapture = builder.autoCapture;
    listener = builder.listener;
    locale = builder.locale;
    region = builder.region;
    apiUrl = builder.apiUrl;
    allowedOrigins = builder.allowedOrigins;
    platform = builder.platform;
  }

  public String getRegion() {
    return region;
  }

  public String[] getAllowedOrigins() {
    return allowedOrigins;
  }

  public String getApiUrl() {
    return apiUrl;
  }

  public DrawingMode getDrawingMode() {
    return drawingMode;
  }

  public DocumentDetector2 getListener() {
    return listener;
  }

  public String getTokenUrl() {

    // A token that already starts with this prefix is returned unchanged. Any other token gets a
    // fixed base string prepended. A null token throws.
    final boolean hasFullUrl = token.startsWith(StringLookup.decode(-91936778568832L));

    return hasFullUrl
        ? token
        : StringLookup.decode(-91902418830464L) + token;
  }

  @Override
  protected void finalize() throws Throwable {
    // The crash handler exists only after start() has run on this instance. Finalization happens
    // at garbage collection, at no set time.
    if(session != null)
      session.unregister();

    super.finalize();
  }

  public String getLocale() {
    return locale;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public Environment getEnvironment() {
    return environment;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isAutoCapture() {
    return autoCapture;
  }

  /**
   * synchronized locks only this instance, but the active flag lives in the shared SessionState. A
   * start on any instance is refused while a session is active.
   */
  public synchronized void start(Context context,String id, LivenessCallback listener) {
    SessionState state = SessionState.INSTANCE;
    if(state.isActive()) {
      System.out.println(context.getString(StringIds.sessionActive));
      return;
    }

    // Set before any setup so that a later call sees the session as active.
    state.setActive(true);

    // Created at most once per instance. Later starts reuse the first session id and the first id
    // passed in.
    if(session == null) {
      String sessionId = UUID.randomUUID().toString();
      session = CrashHandler.Companion.create(context.getFilesDir().getPath(), sessionId, platform, token, id);
    }
    FingerprintCollector fingerprintCollector = new FingerprintCollector(context);
   // The controller is built for its side effects, and no reference to it is kept.
   new FaceLivenessController(this, id, context, listener, fingerprintCollector);
  }

  /**
   * Builder para elaboracao do SDK
   * */
  public static class Builder implements Serializable {
    private final String token;
    private Environment environment;
    private String region;
    private String[] allowedOrigins;
    private String apiUrl;

    private final String endpoint;
    private DrawingMode drawingMode;
    private String locale = StringLookup.decode(-92069922555008L);
    private DocumentDetector2 listener;
    private boolean enabled;
    private boolean autoCapture;
    private PlatformInfo platform;

    /**
     * Defaults: production environment, line drawing, disabled, no auto capture, no listener,
     * native Android, and an empty origin list rather than null.
     */
    public Builder(String token) {
      this.token = token;
      environment = Environment.PROD;
      apiUrl = StringLookup.decode(-92039857783936L);
      region = StringLookup.decode(-91992613143680L);
      allowedOrigins = new String[]{};
      endpoint = StringLookup.decode(-91996908110976L);
      drawingMode = DrawingMode.LINE_DRAWING;
      enabled = false;
      autoCapture = false;
      listener = null;
      platform = PlatformInfo.NATIVE_ANDROID;
    }

    public FaceLiveness build() {
      return new FaceLiveness(this);
    }

    public Builder setRegion(String region) {
      // Trimmed on input. A null region throws here.
      this.region = region.trim();
      return this;
    }

    public Builder setAllowedOrigins(String[] origins) {
      this.allowedOrigins = origins;
      return this;
    }

    public Builder setEnabled(boolean isEnabled) {
      this.enabled = isEnabled;
      return this;
    }

    public Builder setApiUrl(String url) {
      // Trimmed on input. A null url throws here.
      this.apiUrl = url.trim();
      return this;
    }

    public Builder setDrawingMode(DrawingMode type) {
      this.drawingMode = type;
      return this;
    }

    public Builder setListener(DocumentDetector2 listener) {
      this.listener = listener;
      return this;
    }

    public Builder setAutoCapture(boolean autoCapture) {
      this.autoCapture = autoCapture;
      return this;
    }

    public Builder setPlatform(Platform platform) {
      // A null platform throws. A value with no case here keeps the platform already set.
      switch (platform) {
        case NATIVE:
          this.platform = PlatformInfo.NATIVE_ANDROID;
          break;
        case REACT_NATIVE:
          this.platform = PlatformInfo.REACT_NATIVE_ANDROID;
          break;
        case FLUTTER:
          this.platform = PlatformInfo.FLUTTER_ANDROID;
          break;
      }
      return this;
    }

    public Builder setEnvironment(Environment environment) {
      this.environment = environment;
      return this;
    }
  }
}
