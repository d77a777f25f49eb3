/*
 * Callbacks a request uses to report its start, its result or an error message.
 */
package com.library.api;

public interface RequestListener {
	public void success(Object result);
	public void fail(String error);
	public void begin();
}
