/*
 * Volley request that POSTs an ApiParams form to the url in its config and turns the reply body
 * into a JSONObject for the listener. BaseApi builds one per call and adds it to the application's
 * request queue.
 */
package com.library.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs the params as a form to the config's url and parses the body as a JSONObject; never
 * cached.
 */
public class ApiRequest extends Request<JSONObject> {
	private ApiParams params;
	private Response.Listener<JSONObject> listener;

	public ApiRequest(ApiParams params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The url is read here, so params with a null config throw from this constructor;
		// BaseApi.run catches that and reports it through the RequestListener.
		super(Method.POST, params.getApiConfig().getUrl(), errorListener);
		this.params = params;
		this.listener = listener;
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		return params.getParams();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes with the charset from the response headers; a body that is not a JSON
			// object, or any other failure, becomes a ParseError for the error listener.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
