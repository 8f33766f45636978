/*
 * Response holding a token, an error message and a signed response, which Gson fills from the
 * matching JSON keys. A key missing from the JSON leaves its field null, and this class does not
 * decide which combination means success.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class FaceLivenessResponse {

  @SerializedName("token")
  private final String token;
  @SerializedName("errorMessage")
  private final String errorMessage;
  @SerializedName("signedResponse")
  private final String signedResponse;

  public FaceLivenessResponse(String token, String errorMessage, String signedResponse) {
    this.token = token;
    this.errorMessage = errorMessage;
    this.signedResponse = signedResponse;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getSignedResponse() {
    return signedResponse;
  }

  public String getToken() {
    return token;
  }

}
