/*
 * Serializable holder for the app id, private key and server url; ApiParams takes one per request,
 * ApiRequest posts to its url, and ConfigBuilder writes and reads it as a serialized object.
 */
package com.library.api;

import java.io.Serializable;

/**
 * The app's server settings, read from the api.config asset through ConfigBuilder.
 */
public class ApiConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appid;
	private String private_key;
	private String url;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPrivate_key() {
		return private_key;
	}

	public void setPrivate_key(String private_key) {
		this.private_key = private_key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
