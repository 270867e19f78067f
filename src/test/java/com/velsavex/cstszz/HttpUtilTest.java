/*
 * Checks HttpUtil.request against the Fixtures server. The body goes to onSuccess, the statuses
 * tried go to onFail as their own codes, and a connection closed without a response gives code 0.
 * The request answers asynchronously, so each outcome goes into a blocking queue, and every fetch
 * waits for exactly one of them.
 */
package com.velsavex.cstszz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final HttpUtil.RequestListener listener = new HttpUtil.RequestListener() {
        @Override
        public void onSuccess(String content) {
            results.add("ok " + content);
        }

        @Override
        public void onFail(int eCode) {
            results.add("fail " + eCode);
        }
    };

    private String fetch(long seconds) throws InterruptedException {
        HttpUtil.request(RuntimeEnvironment.getApplication(), listener);
        // Gives null when no callback arrives within the wait, which is how the offline test sees
        // that neither method was called.
        return results.poll(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void bodyReachesOnSuccessAndFailuresReachOnFail() throws Exception {
        try (Fixtures.Server server = new Fixtures.Server()) {
            assertEquals("ok " + Fixtures.IDS, fetch(20));
            server.status = 404;
            assertEquals("fail 404", fetch(20));
            server.status = 504;
            assertEquals("fail 504", fetch(20));
            server.status = 500;
            assertEquals("fail 500", fetch(20));
            server.status = 0;
            assertEquals("fail 0", fetch(20));
        }
    }

    @Test
    public void noNetworkCallsNothing() throws Exception {
        Fixtures.offline();
        assertNull(fetch(2));
    }
}
