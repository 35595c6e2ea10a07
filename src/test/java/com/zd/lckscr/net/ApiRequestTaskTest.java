/*
 * Runs ApiRequestTask against the local ApiServer and checks that a JSON answer reaches onSuccess
 * and any failure reaches onFailure, both on the main thread. Recorder keeps what its callback
 * got. await polls for it while idling the Robolectric main looper, where the callback has to run.
 */
package com.zd.lckscr.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.os.Looper;

import com.zd.lckscr.common.AppUtils;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {
    static class Recorder extends ApiRequestTask {
        Object body;
        Throwable error;
        boolean onMainThread;

        Recorder(Map<String, ?> params, String url) {
            super(params, url, RuntimeEnvironment.getApplication());
        }

        @Override
        protected void onSuccess(Object result) {
            body = result;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        protected void onFailure(Throwable e) {
            error = e;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        Recorder await() throws InterruptedException {
            // 750 rounds of 20 ms allow about 15 s. Idling the main looper each round lets a
            // callback queued there run; without that the loop would only time out.
            for (int i = 0; i < 750 && body == null && error == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            // This is also false after a time-out, so an unanswered request fails here.
            assertTrue("answered on the main thread", onMainThread);
            return this;
        }
    }

    @Before
    public void startServer() {
        ApiServer.ensureStarted(AppUtils.buildUrl(""));
    }

    @Test
    public void formIsPostedAndTheJsonBodyComesBackOnTheMainThread() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // A Long, not a String: the params map may hold any value, which the task has to send as
        // form text.
        params.put("tel", 13912345678L);
        Recorder task = new Recorder(params, AppUtils.getApiUrl("index.php/api/user/mobile"));
        task.sendRequest();
        task.await();
        assertNull(task.error);
        JSONObject answer = new JSONObject(task.body.toString());
        assertEquals("1", answer.getString("flag"));
        assertEquals("该手机号可以注册", answer.getString("message"));
    }

    @Test
    public void missingPathPictureBodyAndClosedPortAllGoToOnFailure() throws Exception {
        // An unknown API path, a path whose body is a PNG picture rather than JSON, and a port
        // with nothing listening must each end in onFailure with no body.
        String[] urls = { AppUtils.buildUrl("index.php/api/no/such"), AppUtils.buildUrl("upload/ad_red.png"),
                "http://127.0.0.1:1/index.php/api/user/mobile" };
        for (String url : urls) {
            Recorder task = new Recorder(new HashMap<String, String>(), url);
            task.execute();
            task.await();
            assertNull(url, task.body);
            assertNotNull(url, task.error);
        }
    }
}
