/*
 * Stand-in for Vitamio's MediaPlayer: the members the app calls, handed on to an
 * android.media.MediaPlayer. Positions are in milliseconds.
 */
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {
	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	public void setPlaybackSpeed(float speed) {
		player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
	}

	public void seekTo(long msec) {
		// The long is narrowed to int here, so positions beyond Integer.MAX_VALUE milliseconds
		// wrap, while Vitamio's seekTo takes the long as it is.
		player.seekTo((int) msec);
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public long getDuration() {
		return player.getDuration();
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void pause() {
		player.pause();
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}
}
