/*
 * Two string helpers: one capitalizes the first character, and one tests for null or an empty
 * string.
 */
package com.library.utl;

public class StringHelper {

	public static String ToUpperCaseFirstChar(String content)
	{
		if(content.length() < 2)
			return content.toUpperCase();
		return String.valueOf(content.charAt(0)).toUpperCase() + content.substring(1);
	}
	
	public static Boolean IsEmptyOrNull(String content)
	{
		return content==null || content.equalsIgnoreCase("");
	}
}
