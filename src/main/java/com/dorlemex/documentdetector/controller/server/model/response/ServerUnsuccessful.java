/*
 * Error body for a failed server call that holds only a message, built either directly or by
 * parsing an OkHttp response body with Gson.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

@Keep
public class ServerUnsuccessful {
    @SerializedName("message")
    private String message;

    public ServerUnsuccessful(String message) {
        this.message = message;
    }

    public ServerUnsuccessful() {

    }

    /**
     * Never returns null: a null body, a JSON null, an empty body, or a read or parse error all
     * yield an instance whose message is null.
     */
    public static ServerUnsuccessful createFromJSON(ResponseBody body) {
        try {
            if (body != null) {
                // body.string() reads the body to the end and consumes it, so it cannot be read
                // again afterwards.
                ServerUnsuccessful result = new Gson().fromJson(body.string(), ServerUnsuccessful.class);
                if (result != null) {
                    return result;
                }
            }
        } catch (IOException | JsonSyntaxException | JsonIOException e) {
            e.printStackTrace();
        }

        return new ServerUnsuccessful();
    }

    public String getMessage() {
        return message;
    }
}
