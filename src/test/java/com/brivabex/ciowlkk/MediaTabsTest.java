/*
 * Tests the video and music tabs with MediaStoreProvider registered under the media authority. It
 * covers scanning, each row's text and thumbnail, tapping to play, and the music tab's edit mode
 * with selection and deletion. The video scan runs on a worker thread, so scanned() polls until
 * the list gets a new adapter, and the hold latch lets a test catch a rescan midway. Songs are
 * real files on emulated storage dated MODIFIED, so deletion and the date column can be checked.
 */
package com.brivabex.ciowlkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MediaTabsTest {
	/**
	 * A fixed last-modified time given to every song file, so the expected date text is known in
	 * advance.
	 */
	private static final long MODIFIED = 1700000000000L;

	@Before
	public void emptyMediaStore() {
		MediaStoreProvider.videos.clear();
		MediaStoreProvider.audios.clear();
		// A latch with a zero count lets queries pass straight through unless a test swaps in a
		// held one.
		MediaStoreProvider.hold = new CountDownLatch(0);
	}

	@Test
	public void videoTabListsTheStoreAndRescansOnRefresh() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Each row is name, path, size in bytes and duration in ms, in the cursor's column order.
		MediaStoreProvider.videos.add(new Object[] { "a.mp4", "/v/a.mp4", 524288L, 90000 });
		MediaStoreProvider.videos.add(new Object[] { "b.mkv", "/v/b.mkv", 1572864L, 3725000 });
		Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Only a.mp4 gets a frame, so only its row shows a thumbnail.
		ShadowMediaMetadataRetriever.addFrame("/v/a.mp4", 1, frame);

		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在查找视频文件，请稍等...", shadowOf(progress).getMessage().toString());
		ListView list = scanned(activity, null);
		assertFalse(progress.isShowing());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("a.mp4", text(row, R.id.txt_title));
		// 524288 bytes is 512 × 1024, shown as 512kb; 90000 ms is 1 minute 30 seconds.
		assertEquals("大小：512kb\n时长1分30秒", text(row, R.id.txt_desc));
		assertNotNull(thumbnail(row));
		row = list.getAdapter().getView(1, null, list);
		// 1572864 bytes is 1.5 × 1048576, shown as 1.50M; 3725000 ms is 1 hour 2 minutes 5
		// seconds.
		assertEquals("大小：1.50M\n时长1小时2分5秒", text(row, R.id.txt_desc));
		assertNull(thumbnail(row));

		MediaStoreProvider.videos.add(new Object[] { "c.mp4", "/v/c.mp4", 2048L, 5000 });
		// Arms a held latch and clears old permits, so acquire below returns only once the
		// refresh's own query has begun.
		MediaStoreProvider.hold = new CountDownLatch(1);
		MediaStoreProvider.queried.drainPermits();
		activity.findViewById(R.id.iv_refresh).performClick();
		MediaStoreProvider.queried.acquire();
		// While the rescan runs, the shown list keeps its rows.
		assertEquals(2, list.getAdapter().getCount());
		MediaStoreProvider.hold.countDown();
		// Waits for an adapter different from the old one, and that adapter carries the third row.
		assertEquals(3, scanned(activity, list.getAdapter()).getAdapter().getCount());
	}

	@Test
	public void tappingAVideoOrASongPlaysItsPath() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		MediaStoreProvider.videos.add(new Object[] { "a.mp4", "/v/a.mp4", 1L, 1 });
		MediaStoreProvider.videos.add(new Object[] { "b.mp4", "/v/b.mp4", 1L, 1 });
		MediaStoreProvider.audios.add(new Object[] { "s.mp3", "/m/s.mp3", 1L, 1 });
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		ListView videos = scanned(activity, null);
		// Populating builds the row views so that item clicks can be delivered.
		shadowOf(videos).populateItems();
		shadowOf(videos).performItemClick(1);
		assertPlays(activity, "/v/b.mp4");

		ListView songs = musicTab(activity);
		shadowOf(songs).performItemClick(0);
		assertPlays(activity, "/m/s.mp3");
	}

	@Test
	public void musicTabListsTitleDateAndSize() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		String first = song("one.mp3", 512000L);
		song("two.mp3", 3145728L);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		ListView list = musicTab(activity);
		assertEquals(2, list.getChildCount());
		// The expected text is built with this pattern rather than written out; hh is the 12-hour
		// field.
		String date = new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date(MODIFIED));
		assertEquals("one.mp3", text(list.getChildAt(0), R.id.txt_title));
		// 512000 bytes divided by 1024 is 500kb; 3145728 bytes is 3 × 1048576, shown as 3.00M.
		assertEquals(date + "  500kb", text(list.getChildAt(0), R.id.txt_desc));
		assertEquals(date + "  3.00M", text(list.getChildAt(1), R.id.txt_desc));
		// Listing the songs leaves the files on disk.
		assertTrue(new File(first).exists());
	}

	@Test
	public void editSelectAndDeleteSongs() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		String first = song("one.mp3", 1L);
		String second = song("two.mp3", 1L);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = musicTab(activity);
		TextView edit = (TextView) activity.findViewById(R.id.tv_edit);
		View bottom = activity.findViewById(R.id.layout_bottom);
		// Outside edit mode the selection marks keep their layout space but stay hidden.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.image_select).getVisibility());

		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image_select).getVisibility());

		list.getChildAt(0).findViewById(R.id.image_select).performClick();
		idle(list);
		assertEquals(R.drawable.selected, icon(list.getChildAt(0)));
		assertEquals(R.drawable.select, icon(list.getChildAt(1)));

		activity.findViewById(R.id.txt_delete).performClick();
		Dialog warn = ShadowDialog.getLatestDialog();
		assertEquals("你确定要删除选中的音频文件吗？", text(warn.findViewById(R.id.txt_content), R.id.txt_content));
		warn.findViewById(R.id.cancle).performClick();
		assertFalse(warn.isShowing());
		assertTrue(new File(first).exists());

		activity.findViewById(R.id.txt_delete).performClick();
		// The same dialog object shows again on the second delete, so the warning is reused rather
		// than rebuilt.
		assertTrue(warn.isShowing());
		warn.findViewById(R.id.delete).performClick();
		idle(list);
		assertFalse(warn.isShowing());
		assertFalse(new File(first).exists());
		assertTrue(new File(second).exists());
		// Only the selected song is removed, both from disk and from the list.
		assertEquals(1, list.getChildCount());
		assertEquals("two.mp3", text(list.getChildAt(0), R.id.txt_title));

		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
		assertEquals(View.GONE, bottom.getVisibility());
		// Leaving edit mode restores the label, hides the bottom bar and hides the marks again.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.image_select).getVisibility());
	}

	@Test
	public void selectAllTogglesEveryRowAndDeleteWithNoneSelectedWarns() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		song("one.mp3", 1L);
		song("two.mp3", 1L);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = musicTab(activity);
		activity.findViewById(R.id.tv_edit).performClick();

		// The first press marks every row. The second press, made after row 0 was unmarked by
		// hand, clears every row.
		activity.findViewById(R.id.txt_all).performClick();
		idle(list);
		assertEquals(R.drawable.selected, icon(list.getChildAt(0)));
		assertEquals(R.drawable.selected, icon(list.getChildAt(1)));
		list.getChildAt(0).findViewById(R.id.image_select).performClick();
		idle(list);
		assertEquals(R.drawable.select, icon(list.getChildAt(0)));

		activity.findViewById(R.id.txt_all).performClick();
		idle(list);
		assertEquals(R.drawable.select, icon(list.getChildAt(0)));
		assertEquals(R.drawable.select, icon(list.getChildAt(1)));

		activity.findViewById(R.id.txt_delete).performClick();
		// With nothing selected, delete shows only a toast and both rows stay.
		assertEquals("请选择要删除的本地音频", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getChildCount());
	}

	@Test
	public void noMediaStoreGivesEmptyLists() throws Exception {
		// No provider is registered for media here, so both tabs must cope with having no store.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Dialog progress = ShadowDialog.getLatestDialog();

		assertEquals(0, scanned(activity, null).getAdapter().getCount());
		// The progress dialog is dismissed even when the scan finds nothing.
		assertFalse(progress.isShowing());
		assertEquals(0, musicTab(activity).getAdapter().getCount());
	}

	/** Waits for the video scan's worker thread to hand a new adapter to the list. */
	private static ListView scanned(MainActivity activity, ListAdapter before) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.lv_video);
		// Polls at most 500 times, 10 ms apart, which is about 5 s, idling the main looper each
		// time so the worker's posted result is delivered. It returns the list even if nothing
		// changed, and the caller's assertions then fail.
		for (int i = 0; i < 500 && list.getAdapter() == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}

	private static ListView musicTab(MainActivity activity) {
		// Clicking the tab and idling lets the fragment transaction finish before the list is
		// looked up, and populating builds rows so getChildAt works.
		activity.findViewById(R.id.ll_music).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.lv_music);
		shadowOf(list).populateItems();
		return list;
	}

	private static String song(String name, long size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.createNewFile();
		file.setLastModified(MODIFIED);
		// Uses the file's real path and duration 0, so that deletion can be seen on disk.
		MediaStoreProvider.audios.add(new Object[] { name, file.getPath(), size, 0 });
		return file.getPath();
	}

	private static void idle(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		// After a click changes selection, idling and then repopulating rebuilds the rows, so
		// their icons show the new state.
		shadowOf(list).populateItems();
	}

	private static void assertPlays(MainActivity activity, String path) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(path, intent.getStringExtra("path"));
	}

	private static Bitmap thumbnail(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image_haibao)).getDrawable()).getBitmap();
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.image_select)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
