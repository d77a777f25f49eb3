/*
 * Guesses whether the app runs in an emulator by matching several Build fields against emulator
 * markers; any single match returns true.
 */
package com.library.utl;

import android.os.Build;

public class Utilities {

	public static Boolean isAndroidEmulator() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
				|| Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu");
	}
}
