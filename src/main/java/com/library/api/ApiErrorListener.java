/*
 * Volley error callback type; BaseApi.run passes an anonymous one that forwards to onError.
 */
package com.library.api;

import com.android.volley.Response;

public interface ApiErrorListener extends Response.ErrorListener {
}
