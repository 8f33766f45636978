/*
 * Token response that Gson fills with message, requestId, token and userId strings plus a device
 * integrity flag. The flag is the only primitive field, so a missing key leaves it false, while
 * missing strings stay null.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenLivenessResponse {

  @SerializedName("message")
  private final String message;
  @SerializedName("requestId")
  private final String requestId;
  @SerializedName("token")
  private final String token;
  @SerializedName("userId")
  private final String userId;

  /**
   * Read from the key isDeviceIntegrityCheck, although the field and its getter drop the is prefix
   * from the name.
   */
  @SerializedName("isDeviceIntegrityCheck")
  private final boolean deviceIntegrityCheck;


  public TokenLivenessResponse(String message, String requestId, String token, String userId, boolean deviceIntegrityCheck) {
    this.message = message;
    this.requestId = requestId;
    this.token = token;
    this.userId = userId;
    this.deviceIntegrityCheck = deviceIntegrityCheck;
  }


  public String getMessage() {
    return message;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isDeviceIntegrityCheck() {
    return deviceIntegrityCheck;
  }
}
