/*
 * Callback with one no-argument hook for signalling that data changed.
 */
package com.library.adapters;

public interface OnDataChangedListener {
	public void onDataChange();
}
