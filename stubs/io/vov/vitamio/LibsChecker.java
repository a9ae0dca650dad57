/*
 * Stand-in for Vitamio's LibsChecker (Vitamio is not served and ships native decoders). This
 * stand-in plays through android.media.MediaPlayer, so it needs no libraries and always says
 * they are there.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
