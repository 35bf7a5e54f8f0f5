/*
 * Downloads a file from a URL into a local path with OkHttp and reports progress through
 * DownloadCallback. onStart is called synchronously before the URL is checked. A URL not starting
 * with "https", matched case-sensitively, gets onError at once on the calling thread. An accepted
 * URL is fetched asynchronously, and its result arrives on an OkHttp worker thread. Each download
 * call creates its own OkHttpClient.
 */
package com.ixrania.api.requests.pdf;

import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadPdfFileRequest {

    /**
     * On every path shown in download, onStart is followed by one onSuccess or one onError.
     */
    public interface DownloadCallback {
        void onStart();
        void onSuccess();
        void onError(Exception ex);
    }

    private final String filePath;

    private final String downloadUrl;

    public DownloadPdfFileRequest(String downloadUrl, String filePath) {
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
    }

    public void download(final DownloadCallback callback) {
        final OkHttpClient client = new OkHttpClient();
        callback.onStart();
        // Only https URLs are downloaded.
        if (downloadUrl.startsWith("http") && downloadUrl.startsWith("https")) {
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    callback.onError(e);
                }

                @Override public void onResponse(Call call, Response response) throws IOException {
                    // Codes outside 200 to 299, such as 404, are reported as an IOException naming
                    // the response, and nothing is written.
                    if (!response.isSuccessful()) {
                        IOException exception = new IOException("Failed to download file: " + response);
                        callback.onError(exception);
                    } else {
                        // The whole body is read into memory with bytes() and written in one call.
                        // FileOutputStream overwrites any file already at filePath, and a read or
                        // write failure is reported in place of onSuccess.
                        try (FileOutputStream fos = new FileOutputStream(filePath)) {
                            fos.write(response.body().bytes());
                        } catch (IOException e) {
                            callback.onError(e);
                            return;
                        }
                        callback.onSuccess();
                    }
                }
            });
        } else {
            IOException exception = new IOException("Unexpected url: " + downloadUrl);
            callback.onError(exception);
        }
    }
}
