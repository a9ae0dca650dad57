/*
 * Stand-in for Vitamio's OnVideoDestroyListenter: VideoView calls destroy(false) when it leaves
 * its window, before it releases the player.
 */
package io.vov.vitamio.utils;

public interface OnVideoDestroyListenter {
	void destroy(boolean hide);
}
