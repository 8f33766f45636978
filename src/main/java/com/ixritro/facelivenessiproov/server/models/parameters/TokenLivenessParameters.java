/*
 * Request body pairing a person id with a resource string; resource has no getter and is read only
 * when Gson serializes the object.
 */
package com.ixritro.facelivenessiproov.server.models.parameters;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenLivenessParameters {

  @SerializedName("personId")
  private final String personId;

  @SerializedName("resource")
  String resource;

  public TokenLivenessParameters(String personId, String resource) {
    this.personId = personId;
    this.resource = resource;
  }

  public String getPersonId() {
    return personId;
  }

}
