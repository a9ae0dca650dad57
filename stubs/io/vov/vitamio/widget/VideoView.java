/*
 * Stand-in for Vitamio's VideoView: a SurfaceView that opens its path in an
 * android.media.MediaPlayer, hands the prepared player to the OnPreparedListener and starts it,
 * and when it leaves its window calls OnVideoDestroyListenter.destroy(false), then releases the
 * player. It draws no picture and shows no controls.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.OnVideoDestroyListenter;

import java.io.IOException;

public class VideoView extends SurfaceView {
	private android.media.MediaPlayer player;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private OnVideoDestroyListenter onVideoDestroyListenter;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
		player = new android.media.MediaPlayer();
		player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			public void onPrepared(android.media.MediaPlayer mp) {
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(new MediaPlayer(mp));
				}
				mp.start();
			}
		});
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (IOException e) {
			Log.e("VideoView", "cannot open " + path, e);
		}
	}

	/**
	 * The body is empty, so the controller is ignored; Vitamio's VideoView attaches the given
	 * controller to its player instead.
	 */
	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnVideoDestroyListenter(OnVideoDestroyListenter listener) {
		onVideoDestroyListenter = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		if (onVideoDestroyListenter != null) {
			onVideoDestroyListenter.destroy(false);
		}
		player.release();
		super.onDetachedFromWindow();
	}
}
