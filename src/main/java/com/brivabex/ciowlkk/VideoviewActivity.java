/*
 * Plays the video file named by the "path" extra, once the Vitamio library check passes. When the
 * player is prepared it seeks to a resume point, taken from onPause if one was stored and
 * otherwise from the "currentPos" extra. When the video view reports destruction without hiding,
 * the current position is written to the play-record store under the file name, as a new record or
 * as an update.
 */
package com.brivabex.ciowlkk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.OnVideoDestroyListenter;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;

public class VideoviewActivity extends Activity{
private VideoView mVideoView;
private MediaPlayer mplayer;
private Intent intent;
/**
 * Position captured in onPause; zero means nothing is stored yet.
 */
private long position;
private File file;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the check fails, no player is set up and mplayer stays null, which the null check in
		// onPause allows for.
		if(LibsChecker.checkVitamioLibs(this)){
			setContentView(R.layout.activity_videoview);
		ExitApplication.getInstance().addActivity(this);
		mVideoView= (VideoView)findViewById(R.id.surface_view);
		intent = getIntent();
		file = new File(intent.getStringExtra("path"));
		mVideoView.setVideoPath(intent.getStringExtra("path"));
		Log.i("kkkk", intent.getStringExtra("path"));
		MediaController ctrler = new MediaController(this);
		mVideoView.setMediaController(ctrler);
		mVideoView.requestFocus();
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			public void onPrepared(MediaPlayer mp) {
				mp.setPlaybackSpeed(1.0f);
				mplayer = mp;
				// For example, with the extra at 30000 and no pause yet, this seeks to 30000.
				// After a pause at 45000, the next prepare skips this branch and seeks to 45000
				// below.
				if(intent.getLongExtra("currentPos",0) != 0&&position ==0){
					mp.seekTo(intent.getLongExtra("currentPos", 0));
				}
				if(position!=0){
					mp.seekTo(position);
				}
			}
			});

		mVideoView.setOnVideoDestroyListenter(new OnVideoDestroyListenter(){

			@Override
			public void destroy(boolean hide) {
				// Nothing is saved when the view is only hidden, or when playback never moved past
				// zero.
				if(!hide&&mplayer!=null&&mplayer.getCurrentPosition()>0){
					Log.i("wo","hide");
					PlayRecordService service = new PlayRecordService(VideoviewActivity.this);
					PlayRecord p = new PlayRecord(file.getName(),file.getAbsolutePath(),mplayer.getCurrentPosition(),mplayer.getDuration(),System.currentTimeMillis());
					// A null lookup means no record exists for this file name yet, so the first
					// stop inserts one and later stops update the position and time.
					if(service.findByName(file.getName())== null){
						service.save(p);
						Log.i("wo","save");
					}else{
						PlayRecord pr = service.findByName(file.getName());
						pr.setCurrentPosition(mplayer.getCurrentPosition());
						Log.i("wo","update");
						pr.setCurrentTime(System.currentTimeMillis());
						service.update(pr);
					}
					
				}
			}	
		});
		}
		
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// A running player is paused; the position is kept whether it ran or was paused by hand.
		if(mplayer!=null){
			if(mplayer.isPlaying()){
				mplayer.pause();
			}
			position = mplayer.getCurrentPosition();
		}
	}
}
