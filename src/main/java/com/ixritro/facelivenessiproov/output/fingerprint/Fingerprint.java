/*
 * Immutable value holding visitorId, requestId and error, mapped to JSON keys by @SerializedName.
 * All three are set together by the constructor, which checks none of them, so any may be null.
 */
package com.ixritro.facelivenessiproov.output.fingerprint;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Fingerprint {

  @SerializedName("visitorId")
  private final String visitorId;
  @SerializedName("requestId")
  private final String requestId;
  @SerializedName("error")
  private final String error;

  public Fingerprint(String visitorId, String requestId, String error) {
    this.visitorId = visitorId;
    this.requestId = requestId;
    this.error = error;
  }

  public String getError() {
    return error;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getVisitorId() {
    return visitorId;
  }
}
