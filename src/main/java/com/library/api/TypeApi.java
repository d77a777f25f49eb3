package com.library.api;

/**
 * Request transport codes: Volley is 1 and AsyncTask is 2.
 */
public class TypeApi {
	public static int Volley = 1;
	public static int AsyncTask = Volley +1; 
}
