/*
 * Hosts the main screen, which has a sliding menu, three tabs for videos, music and play records,
 * a file-browse entry and an about entry. Each tab click runs one fragment transaction. It hides
 * every tab fragment made so far, recolours the tab bar to mark the chosen tab, then adds that
 * tab's fragment on first use or shows the existing one, and commits. The back key asks for
 * confirmation before exiting through ExitApplication. Resume and pause are passed on to
 * MobclickAgent.
 */
package com.brivabex.ciowlkk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i4evercai.view.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private SlidingMenu mMenu;
	private LinearLayout ll_video;
	private LinearLayout ll_music;
	private LinearLayout ll_playrecord;
	private ImageView iv_video;
	private ImageView iv_music;
	private ImageView iv_playrecord;
	private TextView tv_video;
	private TextView tv_music;
	private TextView tv_playrecord;
	/**
	 * Each tab fragment stays null until its tab is first chosen, except video, which onCreate
	 * sets. hideFragments treats null as not added.
	 */
	private Fragment fragment_video;
	private Fragment fragment_music;
	private Fragment fragment_playrecord;
	private FragmentManager fm;
	/**
	 * Used only for the first add in onCreate; onClick works with its own local transaction.
	 */
	private FragmentTransaction ft;
	private TextView tv_line1;
	private TextView tv_line2;
	private TextView tv_line3;
	private LinearLayout file_browse;
	/**
	 * Built on the first about click and reused for later ones.
	 */
	private AlertDialog aboutDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		mMenu = (SlidingMenu) findViewById(R.id.id_menu);
		ll_video = (LinearLayout) findViewById(R.id.ll_video);
		ll_music = (LinearLayout) findViewById(R.id.ll_music);
		ll_playrecord = (LinearLayout) findViewById(R.id.ll_playrecord);
		iv_video = (ImageView) findViewById(R.id.iv_video);
		iv_music = (ImageView) findViewById(R.id.iv_music);
		iv_playrecord = (ImageView) findViewById(R.id.iv_playrecord);
		tv_video = (TextView) findViewById(R.id.tv_video);
		tv_music = (TextView) findViewById(R.id.tv_music);
		tv_playrecord = (TextView) findViewById(R.id.tv_playrecord);
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		tv_line3 = (TextView) findViewById(R.id.tv_line3);
		file_browse = (LinearLayout) findViewById(R.id.file_browse);
		findViewById(R.id.about).setOnClickListener(this);
		ll_video.setOnClickListener(this);
		ll_music.setOnClickListener(this);
		ll_playrecord.setOnClickListener(this);
		file_browse.setOnClickListener(this);

		// 加载到最初的界面
		fragment_video = new Fragment_video();
		// fm is kept for the transactions in onClick. The video fragment is added here, so its tab
		// only ever takes the show branch. After a rotation the fragment manager has restored the
		// tabs' fragments, so they are found again by tag instead of added twice.
		fm = getSupportFragmentManager();
		if (savedInstanceState == null) {
			ft = fm.beginTransaction();
			ft.add(R.id.content, fragment_video, "video");
			ft.commit();
		} else {
			// A tab that was never opened before the rotation has no fragment under its tag, so
			// this leaves it null and that tab is created on its next click.
			fragment_video = fm.findFragmentByTag("video");
			fragment_music = fm.findFragmentByTag("music");
			fragment_playrecord = fm.findFragmentByTag("playrecord");
		}
	}

	public void onClick(View v) {
		// For the file-browse and about clicks this transaction is never committed, so its hide
		// calls have no effect and the current tab stays visible.
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		switch (v.getId()) {
		case R.id.ll_video:

			// The chosen tab gets background 0xff1c242f, the 0xffe39761 text and underline colour
			// and its active icon. The other two get 0xff34445d, white text and their _o icons.
			// The same pattern repeats in each tab case.
			ll_video.setBackgroundColor(0xff1c242f);
			ll_music.setBackgroundColor(0xff34445d);
			ll_playrecord.setBackgroundColor(0xff34445d);
			iv_video.setImageResource(R.drawable.sp);
			tv_video.setTextColor(0xffe39761);
			iv_music.setImageResource(R.drawable.yp_o);
			tv_music.setTextColor(0xffffffff);
			iv_playrecord.setImageResource(R.drawable.jl_o);
			tv_playrecord.setTextColor(0xffffffff);

			tv_line1.setBackgroundColor(0xffe39761);
			tv_line2.setBackgroundColor(0xff34445d);
			tv_line3.setBackgroundColor(0xff34445d);

			if (fragment_video == null) {
				fragment_video = new Fragment_video();
				ft.add(R.id.content, fragment_video);
			} else {
				ft.show(fragment_video);
			}
			ft.commit();
			break;
		case R.id.ll_music:

			ll_video.setBackgroundColor(0xff34445d);
			ll_playrecord.setBackgroundColor(0xff34445d);
			ll_music.setBackgroundColor(0xff1c242f);
			iv_video.setImageResource(R.drawable.sp_o);
			tv_video.setTextColor(0xffffffff);
			iv_music.setImageResource(R.drawable.yp);
			tv_music.setTextColor(0xffe39761);
			iv_playrecord.setImageResource(R.drawable.jl_o);
			tv_playrecord.setTextColor(0xffffffff);

			tv_line2.setBackgroundColor(0xffe39761);
			tv_line3.setBackgroundColor(0xff34445d);
			tv_line1.setBackgroundColor(0xff34445d);

			if (fragment_music == null) {
				fragment_music = new Fragment_music();
				// The tag lets onCreate find this fragment again after the activity is recreated.
				ft.add(R.id.content, fragment_music, "music");
			} else {
				ft.show(fragment_music);
			}

			ft.commit();
			break;
		case R.id.ll_playrecord:

			ll_music.setBackgroundColor(0xff34445d);
			ll_video.setBackgroundColor(0xff34445d);
			ll_playrecord.setBackgroundColor(0xff1c242f);
			iv_video.setImageResource(R.drawable.sp_o);
			tv_video.setTextColor(0xffffffff);
			iv_music.setImageResource(R.drawable.yp_o);
			tv_music.setTextColor(0xffffffff);
			iv_playrecord.setImageResource(R.drawable.jl);
			tv_playrecord.setTextColor(0xffe39761);

			tv_line3.setBackgroundColor(0xffe39761);
			tv_line1.setBackgroundColor(0xff34445d);
			tv_line2.setBackgroundColor(0xff34445d);

			if (fragment_playrecord == null) {
				fragment_playrecord = new Fragment_playrecord();
				ft.add(R.id.content, fragment_playrecord, "playrecord");
			} else {
				ft.show(fragment_playrecord);
			}
			ft.commit();
			break;

		case R.id.file_browse:
			// Opens the file browser as a separate activity and leaves the tab state unchanged.
			Intent intent = new Intent(this,Activity_filebrowse.class);
			startActivity(intent);
			break;
		case R.id.about:
			showAboutDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * The package's versionName is read only when the dialog is first built. If the lookup fails,
	 * the dialog shows an empty version.
	 */
	private void showAboutDialog() {
		if (aboutDialog == null) {
			String localVersion = "";
			PackageInfo packageInfo;
			try {
				packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				localVersion = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			aboutDialog = new AlertDialog.Builder(this).setTitle("关于").setMessage("包名："+this.getPackageName()+"\n版本："+localVersion)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create();
		}
		if (aboutDialog.isShowing()) {
			aboutDialog.dismiss();
		}
		aboutDialog.show();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key only shows the confirm dialog; other keys are passed to super below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要退出吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							// Exit is handed to the ExitApplication singleton together with the
							// application object, rather than just finishing this activity.
							ExitApplication.getInstance().exit(
									MainActivity.this.getApplication());
						}
					}).setNegativeButton("取消", null).show();
			// Returning true consumes the event, so the activity is not finished by the back key
			// itself.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Public and taking a View, the form a layout's onClick attribute calls. It opens or closes
	 * the sliding menu.
	 */
	public void toggleMenu(View view) {
		mMenu.toggle();
	}

	/**
	 * Adds a hide for each tab fragment that exists. The add or show the caller places in the same
	 * transaction then leaves exactly one tab visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (fragment_video != null)
			transaction.hide(fragment_video);
		if (fragment_music != null)
			transaction.hide(fragment_music);
		if (fragment_playrecord != null)
			transaction.hide(fragment_playrecord);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟页面统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPause(this);
	}

}
