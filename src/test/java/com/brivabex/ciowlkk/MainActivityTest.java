/*
 * Checks the main screen under Robolectric: the side menu's scroll offset, and which fragment,
 * colours and icons each of the three tabs shows. It also covers fragment reuse across a recreate,
 * the about dialog, and the back-then-confirm exit through ExitApplication. Finally it checks the
 * resume and pause lines each activity logs under the MobclickAgent tag. The helpers click and
 * then idle the main looper, so posted fragment transactions finish before anything is asserted.
 */
package com.brivabex.ciowlkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i4evercai.view.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsVideoTabWithMenuClosed() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.id_menu);
		View menuPane = (View) activity.findViewById(R.id.file_browse).getParent();

		// Closed means scrolled by exactly the menu pane's width, which pushes the menu off the
		// left edge.
		assertEquals(menuPane.getWidth(), menu.getScrollX());
		assertTrue(activity.findViewById(R.id.lv_video).isShown());
	}

	@Test
	public void tabsShowTheChosenFragmentAndColours() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		click(activity, R.id.ll_music);
		View musicList = activity.findViewById(R.id.lv_music);
		assertTrue(musicList.isShown());
		assertFalse(activity.findViewById(R.id.lv_video).isShown());
		// The chosen tab's label takes the accent colour and its icon the plain drawable. The
		// other tabs get white text, and the video tab falls back to sp_o.
		assertEquals(0xffe39761, ((TextView) activity.findViewById(R.id.tv_music)).getCurrentTextColor());
		assertEquals(0xffffffff, ((TextView) activity.findViewById(R.id.tv_video)).getCurrentTextColor());
		assertEquals(R.drawable.yp, iconOf(activity, R.id.iv_music));
		assertEquals(R.drawable.sp_o, iconOf(activity, R.id.iv_video));

		click(activity, R.id.ll_playrecord);
		assertTrue(activity.findViewById(R.id.lv_playrecord).isShown());
		assertFalse(musicList.isShown());
		assertEquals(R.drawable.jl, iconOf(activity, R.id.iv_playrecord));

		click(activity, R.id.ll_video);
		assertTrue(activity.findViewById(R.id.lv_video).isShown());
		assertFalse(activity.findViewById(R.id.lv_playrecord).isShown());
		assertEquals(R.drawable.sp, iconOf(activity, R.id.iv_video));

		// Chosen again, the music tab shows the fragment made the first time.
		click(activity, R.id.ll_music);
		assertTrue(musicList.isShown());
		// It is the same view object, so the music fragment was shown again rather than rebuilt.
		assertEquals(musicList, activity.findViewById(R.id.lv_music));
	}

	@Test
	public void recreatingKeepsOneFragmentPerTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		click(controller.get(), R.id.ll_music);
		controller.recreate();
		MainActivity activity = controller.get();

		// After recreating with music chosen there are exactly two children, the video and the
		// music fragments, not a second copy of either.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.content)).getChildCount());
		click(activity, R.id.ll_video);
		assertTrue(activity.findViewById(R.id.lv_video).isShown());
		assertFalse(activity.findViewById(R.id.lv_music).isShown());
	}

	@Test
	public void menuButtonOpensAndClosesTheSideMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.id_menu);
		int closed = menu.getScrollX();
		// The menu button is found by position: it is the first child of the bar that is the first
		// child of the video list's parent.
		View videoBar = ((ViewGroup) activity.findViewById(R.id.lv_video).getParent()).getChildAt(0);
		View menuButton = ((ViewGroup) videoBar).getChildAt(0);

		menuButton.performClick();
		// Opening scrolls to 0, and a second click returns to the closed offset recorded before.
		assertEquals(0, menu.getScrollX());

		menuButton.performClick();
		assertEquals(closed, menu.getScrollX());
	}

	@Test
	public void aboutShowsPackageAndVersion() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.about).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message joins the package name and the version with a newline.
		assertEquals("包名：com.brivabex.ciowlkk\n版本：1.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void backThenConfirmFinishesRegisteredActivitiesAndEndsProcess() {
		// The browser is created first, so the exit path can be seen finishing an activity other
		// than the main one.
		Activity_filebrowse browser = Robolectric.setupActivity(Activity_filebrowse.class);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back alone only asks: neither does the activity finish nor does the process end until
		// the positive button is pressed.
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出吗？", shadowOf(dialog).getMessage().toString());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the dialog's click handling has run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void eachActivityReportsResumeAndPause() {
		// The player needs a path with matching media info so it can open the file during setup.
		Intent player = new Intent().putExtra("path", "/none.mp4");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/none.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
		controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
		controllers.add(Robolectric.buildActivity(Activity_filebrowse.class).setup());
		controllers.add(Robolectric.buildActivity(VideoviewActivity.class, player).setup());
		for (ActivityController<?> controller : controllers) {
			// Pausing each controller adds its onPause line; setup has already run onResume.
			controller.pause();
		}

		List<String> pages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			pages.add(item.msg);
		}
		// Each activity logs its simple class name after onResume and after onPause.
		for (String name : new String[] { "MainActivity", "Activity_filebrowse", "VideoviewActivity" }) {
			assertTrue(pages.contains("onResume " + name));
			assertTrue(pages.contains("onPause " + name));
		}
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Clicks schedule fragment work on the main looper; idling runs that work before the
		// caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int iconOf(MainActivity activity, int id) {
		// Reads back which drawable resource the image was created from, so icons can be compared
		// as resource ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
