/*
 * End-to-end Robolectric tests that send real HTTP requests through Volley, either to the
 * ApiServer started once for the class or to small JDK HttpServer instances on free loopback
 * ports. Volley delivers results on the main looper, which Robolectric leaves paused, so await
 * idles it in a polling loop until a condition holds. The shared Properties object is the server's
 * live content: tests edit it to force bad replies, and reset reloads it and the static
 * AndroidApplication fields before each test. Helpers wrap RequestListener results, server
 * registrations and a small PaginateAdapter so each test can wait on one observable outcome.
 */
package com.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.library.adapters.PaginateAdapter;
import com.library.entity.AndroidApplication;
import com.library.entity.BaseEntity;
import com.library.entity.NotifyUpdate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalnovex.masokaraoke.sqLite.APIController;

import apiserver.ApiServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {
    /**
     * The same object the server reads from, so setProperty calls change what the next request
     * receives.
     */
    private static Properties data;
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = ApiServer.load(ApiServer.DATA);
        // Started once for the class and shut down by stopServer after the last test.
        server = new ApiServer(ApiServer.PORT, data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() throws Exception {
        // Tests change these statics through the app, so each test starts with no config, server
        // version "0" and forceUpdate 1.
        AndroidApplication.jsonConfig = null;
        AndroidApplication.versionServer = "0";
        AndroidApplication.forceUpdate = 1;
        // putAll restores every key from the data file, undoing edits such as "not json"; a key
        // added by a test and absent from the file would remain.
        data.putAll(ApiServer.load(ApiServer.DATA));
    }

    /**
     * Polls up to 500 rounds with a 10 ms sleep each, about five seconds plus idle time, and idles
     * the main looper every round so Volley callbacks posted there can run; the final assert fails
     * the test if the condition never held.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * RequestListener that stores the outcome it is given; done() becomes true once either success
     * or fail has been set.
     */
    static class Result implements RequestListener {
        final AtomicReference<Object> success = new AtomicReference<Object>();
        final AtomicReference<String> fail = new AtomicReference<String>();

        public void success(Object result) {
            success.set(result);
        }

        public void fail(String error) {
            // A null message is stored as "" so done() still sees the failure, for example a
            // NullPointerException whose message is null.
            fail.set(error == null ? "" : error);
        }

        public void begin() {
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return success.get() != null || fail.get() != null;
                }
            };
        }
    }

    /**
     * Condition that a "method:id" key has reached the server's registrations map; it locks the
     * map because the server's request threads write to it.
     */
    private static Callable<Boolean> registered(final String key) {
        return new Callable<Boolean>() {
            public Boolean call() {
                synchronized (server.registrations) {
                    return server.registrations.containsKey(key);
                }
            }
        };
    }

    @Test
    public void controllerGetsConfigAndAds() throws Exception {
        Result config = new Result();
        new APIController().getConfig(config);
        await(config.done());
        // getConfig delivers a JSONObject, and the loaded data file carries version "2".
        assertEquals("2", ((JSONObject) config.success.get()).getString("version"));
        Result ads = new Result();
        new APIController().getAdsList(ads);
        await(ads.done());
        // getAdsList instead delivers the raw reply as a String, so the test parses it itself and
        // expects two ads.
        assertEquals(2, new JSONObject((String) ads.success.get()).getJSONArray("ads").length());
        // With an unparsable config body the call must finish without any success value.
        data.setProperty("config", "not json");
        Result broken = new Result();
        new APIController().getConfig(broken);
        await(broken.done());
        assertNull(broken.success.get());
    }

    @Test
    public void registerUserAndDeviceReachServer() throws Exception {
        // The Result is never checked here; completion is judged by the key appearing on the
        // server.
        new APIController().registerUser("token-1", "device-1", new Result());
        await(registered("registerUser:device-1"));
        assertEquals("token-1", server.registrations.get("registerUser:device-1").get("tokenid"));
        Context app = AndroidApplication.getInstance();
        // Fakes the telephony device id so registerDevice sends a predictable key, imei-1.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        AndroidApplication.getInstance().registerDevice("gcm-1");
        await(registered("registerDevice:imei-1"));
        Map<String, String> device = server.registrations.get("registerDevice:imei-1");
        assertEquals("gcm-1", device.get("gcmid"));
        // The platform field travels as "1" alongside the gcm id.
        assertEquals("1", device.get("platform"));
    }

    /**
     * Fetches config in the background, clears earlier dialogs, then runs the app's onCreate with
     * a fresh activity and reports whether a dialog is showing afterwards.
     */
    private boolean updatePromptAfterConfig() throws Exception {
        Result config = new Result();
        AndroidApplication.getInstance().getConfigBackground(config);
        await(config.done());
        ShadowAlertDialog.reset();
        AndroidApplication.getInstance().onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void updatePromptOnlyForNewerServerVersion() throws Exception {
        // With the file's version 2 a dialog titled "Cập nhật" appears, while a server version of
        // 1 or broken JSON must show none.
        assertTrue(updatePromptAfterConfig());
        assertEquals("Cập nhật", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Edits the stored JSON text directly, so this replace only works while the file spells
        // the field exactly as "version":"2".
        data.setProperty("config", data.getProperty("config").replace("\"version\":\"2\"", "\"version\":\"1\""));
        assertFalse(updatePromptAfterConfig());
        data.setProperty("config", "not json");
        assertFalse(updatePromptAfterConfig());
    }

    @Test
    public void synchronousGetConfigFillsVersion() throws Exception {
        final Result config = new Result();
        // getConfig runs on a worker thread while await keeps idling the main looper, where Volley
        // delivers replies; a blocking call such as BaseApi.sendPostData would never see its reply
        // if it held the main thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                AndroidApplication.getInstance().getConfig(config);
            }
        });
        thread.start();
        await(config.done());
        thread.join();
        // Success must copy the server's version into versionServer and replace the reset
        // forceUpdate of 1 with 0.
        assertEquals("2", AndroidApplication.versionServer);
        assertEquals(0, AndroidApplication.forceUpdate);
    }

    /**
     * Stores update data for the given version through one NotifyUpdate and shows it through a
     * second one built from the application, so the data must persist between the two instances.
     */
    private static Activity notifyUpdate(int version) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowAlertDialog.reset();
        new NotifyUpdate(activity, new JSONObject().put("message", "Mới").put("forceupdate", 1).put("updatetype", 1)
                .put("url", "market://details?id=x").put("version", version)).create();
        new NotifyUpdate(activity.getApplication()).show(activity);
        return activity;
    }

    @Test
    public void notifyUpdatePromptsOnlyForNewerVersion() throws Exception {
        notifyUpdate(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Activity activity = notifyUpdate(2);
        // Pressing the positive button must open the update url and finish the activity; idling
        // the looper runs anything the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Public static so it can be created outside a test instance; n holds one number from a page
     * reply.
     */
    public static class Row extends BaseEntity {
        int n;
    }

    /**
     * PaginateAdapter over Row with its own config pointing at a throwaway server on the given
     * port; each page request posts a single page field.
     */
    static class Pages extends PaginateAdapter<Row> {
        final ApiConfig config = new ApiConfig();

        Pages(Context cx, int port) {
            super(cx);
            config.setUrl("http://127.0.0.1:" + port + "/");
        }

        /**
         * Exposes the adapter's protected isLoad flag so a test can wait for loading to stop.
         */
        boolean loading() {
            return isLoad;
        }

        /**
         * Turns a page reply such as {"items":[11,12,13,14,15]} into five Rows; a reply without an
         * items array throws JSONException.
         */
        protected ArrayList<Row> getListData(JSONObject response) throws Exception {
            ArrayList<Row> rows = new ArrayList<Row>();
            JSONArray items = response.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                Row row = new Row();
                row.n = items.getInt(i);
                rows.add(row);
            }
            return rows;
        }

        protected ApiParams getApiParams(int page) {
            ApiParams params = new ApiParams(config);
            params.addParams("page", page + "");
            return params;
        }

        protected View getViewByData(int position, View convertView, ViewGroup parent) {
            return new View(context);
        }
    }

    /**
     * Loopback server on a free port that counts requests. Given a body, it always replies with
     * that body; otherwise it reads the page number from the form and sends five items for pages 1
     * and 2 and an empty list after that.
     */
    private static HttpServer serve(final String body, final AtomicInteger calls) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                // Strips every non-digit from the form, so "page=2" yields 2; a form with more
                // numeric fields would merge their digits into one number.
                int page = Integer.parseInt(form.replaceAll("\\D", ""));
                calls.incrementAndGet();
                // For page 2 the items are 21 to 25: the page digit followed by 1 to 5.
                byte[] reply = (body != null ? body
                        : page > 2 ? "{\"items\":[]}" : "{\"items\":[" + page + "1," + page + "2," + page + "3," + page + "4," + page + "5]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        http.start();
        return http;
    }

    @Test
    public void paginateAdapterLoadsPagesUntilEmpty() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        HttpServer http = serve(null, calls);
        final Pages pages = new Pages(AndroidApplication.getInstance(), http.getAddress().getPort());
        // The first load asks for page 1, giving items 11 to 15.
        pages.startLoadItems();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return pages.getCount() == 5;
            }
        });
        // Asking for row 0 must not fetch more, so the call count stays 1.
        pages.getView(0, null, null);
        assertEquals(1, calls.get());
        // Asking for row 1 must fetch page 2, bringing the count to 10.
        pages.getView(1, null, null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return pages.getCount() == 10;
            }
        });
        // Row 9 is the fifth item of page 2, that is 25.
        assertEquals(25, pages.getItemAt(9).n);
        // Reaching the last row fetches page 3, whose empty list must end loading.
        pages.getView(9, null, null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !pages.loading();
            }
        });
        // Once the end is found, asking for the last row again must send nothing: after a short
        // wait the server has seen exactly 3 calls and the count is still 10.
        pages.getView(9, null, null);
        Thread.sleep(100);
        assertEquals(3, calls.get());
        assertEquals(10, pages.getCount());
        http.stop(0);
    }

    /**
     * Runs a one-field POST to url through an anonymous BaseApi, waits for onError, checks that no
     * success arrived and returns the error.
     */
    private static VolleyError errorFrom(String url) throws Exception {
        final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();
        final Result result = new Result();
        ApiConfig config = new ApiConfig();
        config.setUrl(url);
        ApiParams params = new ApiParams(config);
        params.addParams("page", "1");
        new BaseApi(params, new ApiResponse() {
            public void execResponse(JSONObject response) {
                result.success(response);
            }
        }) {
            public void onError(VolleyError e) {
                error.set(e);
            }
        }.run(result);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return error.get() != null;
            }
        });
        assertNull(result.success.get());
        return error.get();
    }

    @Test
    public void errorPaths() throws Exception {
        // Binding and then closing a socket leaves a loopback port with nothing listening, so
        // connections to it are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        errorFrom("http://127.0.0.1:" + closed.getLocalPort() + "/");
        final AtomicInteger finished = new AtomicInteger();
        // A failed page load must still call finish exactly once.
        new Pages(AndroidApplication.getInstance(), closed.getLocalPort()).startLoadItems(new PaginateAdapter.OnLoadDataListener() {
            public void begin() {
            }

            public void finish() {
                finished.incrementAndGet();
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return finished.get() == 1;
            }
        });
        HttpServer http = serve("not json", new AtomicInteger());
        // A 200 reply that is not JSON must surface as the ParseError built in
        // ApiRequest.parseNetworkResponse.
        assertTrue(errorFrom("http://127.0.0.1:" + http.getAddress().getPort() + "/") instanceof ParseError);
        http.stop(0);
        Result noConfig = new Result();
        // A null config makes ApiRequest's constructor fail while reading the url, and run must
        // turn that into a fail call instead of throwing.
        new BaseApi(new ApiParams((ApiConfig) null)) {
            public void onError(VolleyError e) {
            }
        }.run(noConfig);
        assertTrue(noConfig.fail.get() != null);
    }
}
