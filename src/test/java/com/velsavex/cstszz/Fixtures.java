/*
 * Test helpers built around process-wide state. A local HTTP server answers the app's config
 * request by way of the JVM's proxy properties, and the network can be switched off so that
 * request calls back nothing. The saved config can be polled until a launch's fetch writes it. The
 * ad overlay and the Robolectric log can be inspected. A Server must be closed before the next
 * test runs, as the tests do with try-with-resources, or its proxy settings would stay in force.
 */
package com.velsavex.cstszz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;

public class Fixtures {
    public static final String IDS = "{\"app_id\":\"1\",\"banner_id\":\"2\",\"interstitial_id\":\"3\"}";

    /** res.example for tests: the JVM's proxy settings lead to it until closed. Status 0 answers nothing. */
    public static class Server implements AutoCloseable {
        /**
         * The server thread reads this on each request while a test changes it, hence volatile. A
         * value of 0 closes the exchange with no response, which HttpUtil reports as failure code
         * 0.
         */
        public volatile int status = 200;
        /**
         * Port 0 lets the OS pick a free port, which the constructor then publishes as
         * http.proxyPort.
         */
        private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

        public Server() throws IOException {
            server.createContext("/app/config.json", exchange -> {
                if (status > 0) {
                    // The string length serves as the byte count because IDS is all ASCII.
                    exchange.sendResponseHeaders(status, IDS.length());
                    exchange.getResponseBody().write(IDS.getBytes());
                }
                exchange.close();
            });
            server.start();
            // From here, plain-HTTP requests to any host reach this server, so any config URL with
            // the path /app/config.json is answered here. Only the http properties are set, so
            // HTTPS requests are not redirected.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }

        @Override
        public void close() {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, HttpUtil.request calls neither listener method, which
        // HttpUtilTest checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Waits for MainActivity's fetch to cache the config, and returns it. */
    public static String awaitGdt() throws InterruptedException {
        PreferencesUtil preferences = PreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 100 times at 100 ms, about 10 s. If nothing has been saved by then, it
        // returns the still-empty value.
        for (int i = 0; i < 100 && preferences.getGdt().isEmpty(); i++) Thread.sleep(100);
        return preferences.getGdt();
    }

    /** The bottom-pinned banner container of the last ad overlay. */
    public static ViewGroup banners(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the overlay is the content view's last child and holds the banner container as
        // its first child. It is therefore valid only after MainActivity's onCreate has laid the
        // overlay.
        return (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    public static boolean logged(String tag, String prefix) {
        // Matches the tag plus a message prefix, so details after the fixed text don't matter.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(prefix));
    }
}
