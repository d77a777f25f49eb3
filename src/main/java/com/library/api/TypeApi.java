package com.library.api;

/**
 * Request transport codes: Volley is 1 and Asyntask is 2.
 */
public class TypeApi {
	public static int Volley = 1;
	public static int Asyntask = Volley +1; 
}
