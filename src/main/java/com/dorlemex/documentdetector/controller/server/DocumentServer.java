package com.dorlemex.documentdetector.controller.server;

import com.dorlemex.documentdetector.controller.server.model.parameter.DocumentQualityParam;
import com.dorlemex.documentdetector.controller.server.model.parameter.UploadImageParam;
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUpload;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadBody;
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam;
import com.dorlemex.documentdetector.controller.server.model.response.ServerUnsuccessful;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The document server of the capture flow: an accepted photo is sent to a place the server names
 * (ImageUploadParam), then the server checks it against the document expected (DocumentQuality).
 * The upload flow's picked file goes to the place the server names for it (ImageUpload).
 * A reply that is not 2xx fails with the server's message (ServerUnsuccessful).
 */
public class DocumentServer {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType JPEG = MediaType.get("image/jpeg");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final String baseUrl;
    private final String apiKey;

    public DocumentServer(String baseUrl, String apiKey) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.apiKey = apiKey;
    }

    /**
     * Sends a JPEG photo and returns the server's verdict on it.
     */
    public DocumentQuality sendPhoto(File photo, String expectedDocument, String peopleId) throws IOException {
        ImageUploadParam upload = post("/documents/upload-url", new UploadImageParam("image/jpeg"), ImageUploadParam.class);
        Request put = new Request.Builder().url(upload.getPutUrl()).put(RequestBody.create(photo, JPEG)).build();
        try (Response response = client.newCall(put).execute()) {
            check(response);
        }
        return post("/documents/quality", new DocumentQualityParam(upload.getBucket(), upload.getKey(), expectedDocument, peopleId), DocumentQuality.class);
    }

    /**
     * Sends a picked file of the given MIME type and returns the URL the server keeps it under.
     */
    public String sendFile(File file, String contentType) throws IOException {
        ImageUploadBody upload = post("/documents/upload", new UploadImageParam(contentType), ImageUpload.class).getBody();
        Request put = new Request.Builder().url(upload.getUploadUrl()).put(RequestBody.create(file, MediaType.get(contentType))).build();
        try (Response response = client.newCall(put).execute()) {
            check(response);
        }
        return upload.getGetUrl();
    }

    private <T> T post(String path, Object body, Class<T> type) throws IOException {
        Request request = new Request.Builder().url(baseUrl + path)
                .header("Authorization", apiKey)
                .post(RequestBody.create(gson.toJson(body), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            check(response);
            return gson.fromJson(response.body().string(), type);
        }
    }

    private static void check(Response response) throws IOException {
        if (!response.isSuccessful()) {
            String message = ServerUnsuccessful.createFromJSON(response.body()).getMessage();
            throw new IOException(message != null ? message : String.valueOf(response.code()));
        }
    }
}
