package com.library.api;

import com.library.entity.AndroidApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of one request, kept in the order they are added, and the config they go to.
 */
public class ApiParams {
	private ApiConfig apiConfig;
	/**
	 * LinkedHashMap keeps insertion order, so the form lists fields as added; adding a name again
	 * replaces its value in place.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public ApiParams() {
		this(AndroidApplication.getApiConfig());
	}

	public ApiParams(ApiConfig apiConfig) {
		this.apiConfig = apiConfig;
	}

	public void addParams(String name, String value) {
		params.put(name, value);
	}

	public ApiConfig getApiConfig() {
		return apiConfig;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
