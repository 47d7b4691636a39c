/*
 * Sends real HTTP calls through RetrofitUtil to a local JDK HttpServer that answers three paths
 * with fixed bodies, and records what a BaseSubscriber reports for each. setUp binds the server to
 * a free loopback port, registers the bodies, starts it and points NetWorkManager at that port
 * before any call. The test expects a result of the wrong type under code 200 to reach onSucceed
 * with null. A refused code must hand on its message, and a body that is not JSON must fail with
 * the generic network message.
 */
package com.lorrivo.wnccc.manager.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrivo.wnccc.data.model.CourseHistory;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The envelope {code, message, result} through RetrofitUtil, GsonResponseBodyConverter and BaseSubscriber. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    /**
     * The path parameter picks the fixed body; CourseHistory as result type means a non-object
     * result fails the typed parse.
     */
    interface Api {
        @GET("{name}")
        Observable<BaseResponse<CourseHistory>> get(@Path("name") String name);
    }

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Code 200 with a string where an object is expected.
        answer("badResult", "{\"code\":200,\"message\":\"\",\"result\":\"not an object\"}");
        // A refused code with an array result; only its message is checked.
        answer("badResultRefused", "{\"code\":500,\"message\":\"服务器忙\",\"result\":[1]}");
        // A body that is not JSON at all.
        answer("notJson", "<html>");
        server.start();
        // NetWorkManager is pointed at this test's port before any call is made.
        NetWorkManager.init("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                RuntimeEnvironment.getApplication(), new HashSet<>());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The length given to sendResponseHeaders is the UTF-8 byte count, which differs from the
     * character count for the non-ASCII message.
     */
    private void answer(String name, String body) {
        server.createContext("/" + name, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /**
     * blockingSubscribe runs the callbacks before it returns, so the array is filled on return:
     * slot 0 names the callback, slot 1 holds the message or a summary of the result.
     */
    private String[] call(String name) {
        String[] outcome = new String[2];
        RetrofitUtil.create(Api.class).get(name).blockingSubscribe(new BaseSubscriber<CourseHistory>() {
            @Override
            protected void onFailed(String message) {
                outcome[0] = "failed";
                outcome[1] = message;
            }

            @Override
            protected void onSucceed(CourseHistory result) {
                outcome[0] = "succeed";
                outcome[1] = result == null ? null : result.getPgId() + " " + result.getPgTitle() + " " + result.getPgClickCount();
            }
        });
        return outcome;
    }

    @Test
    public void aFailedTypedParseKeepsCodeAndMessage() {
        String[] outcome = call("badResult");
        // A result that fails the typed parse still counts as success, with a null result.
        assertEquals("succeed", outcome[0]);
        assertNull(outcome[1]);
        assertEquals("服务器忙", call("badResultRefused")[1]);
        assertEquals("网络请求失败", call("notJson")[1]);
    }
}
