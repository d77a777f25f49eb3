/*
 * Contract for posting ApiParams to a url and getting a String back.
 */
package com.library.api;

public interface MethodPost {
	public String post(String url,ApiParams params);
	public String post(String url,ApiParams params,String Private_Key,String appid);
}
