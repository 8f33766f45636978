/*
 * Request body for a face liveness call, which Gson writes under the keys shown. Token, SDK
 * version, person id and user id are final and have getters. The fingerprint is set by the
 * constructor and has no getter, so it reaches the JSON only through serialization.
 */
package com.ixritro.facelivenessiproov.server.models.parameters;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;

@Keep
public class FaceLivenessParameters {

  @SerializedName("token")
  private final String token;
  @SerializedName("sdkVersion")
  private final String sdkVersion;
  @SerializedName("personId")
  private final String personId;
  @SerializedName("userId")
  private final String userId;

  @SerializedName("fingerprint")
  Fingerprint fingerprint;

  public FaceLivenessParameters(String token, String sdkVersion, String personId, String userId, Fingerprint fingerprint) {
    this.token = token;
    this.sdkVersion = sdkVersion;
    this.personId = personId;
    this.userId = userId;
    this.fingerprint = fingerprint;
  }

  public String getPersonId() {
    return personId;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

}
