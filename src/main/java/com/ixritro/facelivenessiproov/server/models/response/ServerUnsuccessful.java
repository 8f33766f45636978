/*
 * Holds the message of an unsuccessful server reply; createFromJSON never returns null and falls
 * back to an instance with no message.
 */
package com.ixritro.facelivenessiproov.server.models.response;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.ResponseBody;

@Keep
public class ServerUnsuccessful {

  @SerializedName("message")
  private String message;

  public ServerUnsuccessful(String message) {
    this.message = message;
  }

  public ServerUnsuccessful() {
  }

  public static ServerUnsuccessful createFromJSON(ResponseBody body) {

    if (body != null) {

      try {
        // string() consumes the body. An empty body makes Gson return null, and a read error or
        // malformed JSON is caught; each of these ends in a new instance whose message is null.
        ServerUnsuccessful result = new Gson().fromJson(body.string(), ServerUnsuccessful.class);
        if (result != null) {
          return result;
        }

      } catch (IOException | JsonSyntaxException e) {
        e.printStackTrace();
      }

    }

    return new ServerUnsuccessful();

  }

  public String getMessage() {
    return message;
  }
}
