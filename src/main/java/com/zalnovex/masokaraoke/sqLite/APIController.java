/*
 * Sends three server commands. Each call builds an ApiParams whose "cmd" entry names the operation
 * and adds any arguments. It then wraps the params in a BaseApi with a response callback and an
 * onError override, and runs it with the caller's listener. Network errors reach listener.fail
 * with the VolleyError message. getConfig and getAdsList pass the response to listener.success,
 * and an exception thrown there is caught and reported through fail with its message.
 */
package com.zalnovex.masokaraoke.sqLite;

import com.android.volley.VolleyError;
import com.library.api.ApiParams;
import com.library.api.ApiResponse;
import com.library.api.BaseApi;
import com.library.api.RequestListener;

import org.json.JSONObject;

public class APIController {

    public static final int AVATAR = 1001;

    public void getConfig(final  RequestListener listener){
        ApiParams params = new ApiParams();
        // The "cmd" value selects the server operation; getConfig sends no other parameters.
        params.addParams("cmd", "getConfig");
        BaseApi api = new BaseApi(params, new ApiResponse() {
            @Override
            public void execResponse(JSONObject response) {
                try{
                    listener.success(response);
                    // Logged only when success returns without throwing; an exception goes to fail
                    // instead.
                    System.out.println("kk"+response.toString());
                }catch (Exception ex){ listener.fail(ex.getMessage()); }
            }
        }) {
            @Override
            public void onError(VolleyError volleyError) {
                listener.fail(volleyError.getMessage());
            }
        };
        api.run(listener);
    }

    public void getAdsList(final RequestListener listener){
        ApiParams params = new ApiParams();
        params.addParams("cmd", "getAdsList");
        BaseApi api = new BaseApi(params, new ApiResponse() {
            @Override
            public void execResponse(JSONObject response) {
                try{
                    // Passes the whole response as a JSON string, unlike getConfig, which passes
                    // the JSONObject.
                    listener.success(response.toString());
                }catch (Exception ex){ listener.fail(ex.getMessage()); }
            }
        }) {
            @Override
            public void onError(VolleyError volleyError) {
                listener.fail(volleyError.getMessage());
            }
        };
        api.run(listener);
    }

    public void registerUser(String tokenid, String deviceid, final RequestListener listener){
        ApiParams params = new ApiParams();
        params.addParams("cmd", "registerUser");
        // The "params" entry lists, separated by commas, the names of the two parameters added
        // next.
        params.addParams("params", "tokenid,deviceid");
        params.addParams("tokenid", tokenid);
        params.addParams("deviceid", deviceid);
        // The response body is ignored; the listener hears only begin, or fail on an error.
        BaseApi api = new BaseApi(params, new ApiResponse() {
            @Override
            public void execResponse(JSONObject response) {

            }
        }) {
            @Override
            public void onError(VolleyError volleyError) {
                listener.fail(volleyError.getMessage());
            }
        };
        api.run(listener);
    }
}
