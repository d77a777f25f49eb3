package com.library.api;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.library.entity.AndroidApplication;

import org.json.JSONObject;

/**
 * One call to the app's server: run queues it, a response goes to the ApiResponse and an error to
 * onError.
 */
public abstract class BaseApi {
	private ApiParams params;
	private ApiResponse response;
	private ApiRequest apiRequest;
	protected Context context;

	public BaseApi(ApiParams params, ApiResponse response) {
		this.params = params;
		this.response = response;
	}

	public BaseApi(ApiParams params) {
		this(params, null);
	}

	public abstract void onError(VolleyError error);

	public void setContext(Context context) {
		this.context = context;
	}

	public ApiRequest getApiRequest() {
		return apiRequest;
	}

	/**
	 * begin runs first. fail only sees exceptions thrown while building or queuing the request,
	 * such as a null config. Network and parse errors go to onError, and success is never called
	 * here.
	 */
	public void run(RequestListener listener) {
		listener.begin();
		try {
			apiRequest = new ApiRequest(params, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject result) {
					response.execResponse(result);
				}
			}, new ApiErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					onError(error);
				}
			});
			AndroidApplication.getInstance().getRequestQueue().add(apiRequest);
		} catch (Exception e) {
			listener.fail(e.getMessage());
		}
	}

	/**
	 * Blocks until the reply comes, so it must not run on the main thread, which delivers it.
	 */
	public JSONObject sendPostData(RequestListener listener) {
		listener.begin();
		try {
			RequestFuture<JSONObject> future = RequestFuture.newFuture();
			apiRequest = new ApiRequest(params, future, future);
			AndroidApplication.getInstance().getRequestQueue().add(apiRequest);
			// Waits for the reply; any failure, interruption or error reply returns null without
			// telling the listener.
			return future.get();
		} catch (Exception e) {
			return null;
		}
	}
}
