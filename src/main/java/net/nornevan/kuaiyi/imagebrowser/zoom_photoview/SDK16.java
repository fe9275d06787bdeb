package net.nornevan.kuaiyi.imagebrowser.zoom_photoview;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Wrapper for View.postOnAnimation, which is available from API 16.
 */
public class SDK16 
{
	/**
	 * Lint is suppressed, so callers must only invoke this on API 16 or later.
	 */
	@SuppressLint("NewApi")
	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
