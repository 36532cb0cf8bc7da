/*
 * Sends GET and POST requests with OkHttp and reports each outcome to a SendData. Both public
 * methods only build the Request and pass it to enqueue, which builds a client from the shared
 * builder in OkHttpClientBuilderCreate and queues the call. OkHttp runs its callback on its own
 * thread, so every result is posted through the handler, and the response is closed in every
 * branch.
 */
package net.ralroren.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plain OkHttp requests whose body text (or failure) reaches the SendData on the main thread.
 * A response outside 2xx counts as a failure.
 */
public class HttpManger {

    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread posts
     * it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void useOkHttpGet(String url, SendData sendData, Context context) {
        enqueue(new Request.Builder().url(url).get().build(), sendData);
    }

    public static void useOkHttpPost(String url, RequestBody requestBody, SendData sendData, Context context) {
        enqueue(new Request.Builder().url(url).post(requestBody).build(), sendData);
    }

    private static void enqueue(Request request, SendData sendData) {
        // A new client is built from the shared builder for every request.
        OkHttpClientBuilderCreate.getBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HANDLER.post(() -> sendData.fail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Thrown so that a status outside 2xx takes the same fail path as a read
                        // error.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Read on the OkHttp thread before posting, while the response is still open;
                    // the finally closes it afterwards.
                    String body = response.body().string();
                    HANDLER.post(() -> sendData.success(body));
                } catch (IOException e) {
                    HANDLER.post(() -> sendData.fail(e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
