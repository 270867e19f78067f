/*
 * Fetches a fixed config URL with a GET on a new background thread and passes the body as a
 * String, or a failure code, to a RequestListener. request checks connectivity first and returns
 * without any callback when offline. Both callbacks run on the worker thread, not the UI thread.
 */
package com.velsavex.cstszz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    private final static String url = "http://res.example/app/config.json";

    public static void request(final Context context, final RequestListener requestListener) {
        if (!isNetworkConnected(context)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                ByteArrayOutputStream bos = null;
                // Stays 0 when the exception comes before getResponseCode, such as a connect
                // timeout, so onFail(0) means no status arrived.
                int responseCode = 0;
                try {
                    URL url = new URL(HttpUtil.url);
                    conn = (HttpURLConnection) url.openConnection();
                    // Milliseconds: 8 s to connect and 15 s for each read.
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    responseCode = conn.getResponseCode();
                    // Only 404 and 504 fail here; other error statuses reach getInputStream, which
                    // throws for codes of 400 and above, and the catch reports onFail with that
                    // code.
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        if (requestListener != null) requestListener.onFail(responseCode);
                        return;
                    } else {
                        is = conn.getInputStream();
                        bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, length);
                        }
                        // new String uses the platform default charset, which is UTF-8 on Android.
                        if (requestListener != null) requestListener.onSuccess(new String(bos.toByteArray()));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (requestListener != null) requestListener.onFail(responseCode);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (bos != null) bos.close();
                        if (conn != null) conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null active network means no connection at all.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    public interface RequestListener {
        void onSuccess(String content);

        void onFail(int eCode);
    }
}
