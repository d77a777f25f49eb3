/*
 * Callback that BaseApi.run hands each successfully parsed JSON reply to.
 */
package com.library.api;

import org.json.JSONObject;

public interface ApiResponse {
	public void execResponse(JSONObject response);
}
