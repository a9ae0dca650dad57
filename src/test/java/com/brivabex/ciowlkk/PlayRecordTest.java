/*
 * Tests play records through PlayRecordService on the test application's database. It checks that
 * closing the player saves or updates a record, and that the record tab shows progress and resumes
 * playback. It also covers deleting chosen records in edit mode, getLastOne and getCount. play()
 * registers media info for the path, starts VideoviewActivity and advances the main looper's clock
 * by some seconds. close() then runs pause, stop and destroy in order.
 */
package com.brivabex.ciowlkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordTest {
	/**
	 * Built on the same application context as the activities, so it reads the rows they write.
	 */
	private final PlayRecordService service = new PlayRecordService(RuntimeEnvironment.getApplication());

	@Test
	public void closingThePlayerSavesThenUpdatesTheRecordOfThatName() {
		close(play(new Intent().putExtra("path", "/v/movie.mp4"), 60000, 0, 5));
		List<PlayRecord> records = service.getAllData();
		assertEquals(1, records.size());
		PlayRecord saved = records.get(0);
		assertEquals("movie.mp4", saved.getName());
		assertEquals("/v/movie.mp4", saved.getPath());
		// Five seconds of looper time give about 5000 ms; the 100 ms delta tolerates small drift.
		assertEquals(5000, saved.getCurrentPosition(), 100);
		assertEquals(60000, saved.getTotal());

		close(play(new Intent().putExtra("path", "/v/movie.mp4"), 60000, 0, 8));
		records = service.getAllData();
		assertEquals(1, records.size());
		// A second session on the same file name keeps one row with the same id and moves its
		// position to about 8000 ms.
		assertEquals(saved.getId(), records.get(0).getId());
		assertEquals(8000, records.get(0).getCurrentPosition(), 100);
	}

	@Test
	public void nothingIsSavedBeforePreparationOrAtPositionZero() {
		// A 1000 ms prepare delay with no time advanced means the player is still unprepared when
		// it is closed.
		close(play(new Intent().putExtra("path", "/v/slow.mp4"), 60000, 1000, 0));
		final List<ShadowMediaPlayer> created = new ArrayList<ShadowMediaPlayer>();
		// Captures the shadow of each MediaPlayer created from here on, so the test can put the
		// player back to 0.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
		ActivityController<VideoviewActivity> atStart = play(new Intent().putExtra("path", "/v/movie.mp4"), 60000, 0, 0);
		// The player stands at 0 ms when the screen closes.
		created.get(0).doStop();
		created.get(0).setCurrentPosition(0);
		close(atStart);
		assertEquals(0, service.getCount());
	}

	@Test
	public void recordTabListsRecordsAndResumesAtTheSavedPosition() {
		// These use the five-argument constructor, so id stays 0, and the last argument is the
		// play time.
		service.save(new PlayRecord("a.mp4", "/v/a.mp4", 45000, 180000, 1L));
		service.save(new PlayRecord("b.mp4", "/v/b.mp4", 30000, 60000, 2L));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = recordTab(activity);

		// 45000 of 180000 ms reads as 45 seconds out of 3 minutes, and 45000 × 100 / 180000 gives
		// a progress of 25.
		assertEquals("已播放45秒/3分0秒", text(list.getChildAt(0), R.id.txt_subtitle));
		assertEquals(25, ((ProgressBar) list.getChildAt(0).findViewById(R.id.progress)).getProgress());
		assertEquals("b.mp4", text(list.getChildAt(1), R.id.txt_title));

		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("/v/b.mp4", intent.getStringExtra("path"));
		assertEquals(30000L, intent.getLongExtra("currentPos", 0));
		close(play(intent, 60000, 0, 2));
		// Resuming at 30000 ms and playing for 2 s leaves about 32000 ms saved under the same
		// name.
		assertEquals(32000, service.findByName("b.mp4").getCurrentPosition(), 100);
	}

	@Test
	public void deletingSelectedRecordsKeepsRowsAndTapsInStep() {
		service.save(new PlayRecord("a.mp4", "/v/a.mp4", 1000, 60000, 1L));
		service.save(new PlayRecord("b.mp4", "/v/b.mp4", 2000, 60000, 2L));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = recordTab(activity);
		activity.findViewById(R.id.tv_edit).performClick();

		activity.findViewById(R.id.txt_delete).performClick();
		assertEquals("请选择要删除的播放记录", ShadowToast.getTextOfLatestToast());

		// All rows, then row 1 taken back out.
		activity.findViewById(R.id.txt_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Unmarking row 1 leaves only a.mp4 selected.
		list.getChildAt(1).findViewById(R.id.image_select).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.txt_delete).performClick();
		Dialog warn = ShadowDialog.getLatestDialog();
		warn.findViewById(R.id.delete).performClick();
		shadowOf(list).populateItems();

		assertEquals(1, service.getCount());
		assertEquals(1, list.getChildCount());
		// After deletion the remaining row and its tap both point at b.mp4, so the list's rows and
		// click targets stay aligned.
		shadowOf(list).performItemClick(0);
		assertEquals("/v/b.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void lastOneIsTheLatestPlayedAndCountCountsRows() {
		// An empty table gives null and zero rather than an error.
		assertNull(service.getLastOne());
		assertEquals(0, service.getCount());

		service.save(new PlayRecord("a.mp4", "/v/a.mp4", 1000, 60000, 300L));
		service.save(new PlayRecord("b.mp4", "/v/b.mp4", 1000, 60000, 200L));
		// a.mp4 counts as the latest played because its play time of 300 is larger than 200, even
		// though it was saved first.
		assertEquals("a.mp4", service.getLastOne().getName());
		assertEquals(2, service.getCount());
	}

	/** Opens the player on the intent's path, a file of the given ms, and lets it run some seconds. */
	private static ActivityController<VideoviewActivity> play(Intent intent, int duration, int preparing, int seconds) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("path")),
				new ShadowMediaPlayer.MediaInfo(duration, preparing));
		ActivityController<VideoviewActivity> player = Robolectric.buildActivity(VideoviewActivity.class, intent).setup();
		// idleFor moves the main looper's clock forward, and the shadow player's playback time
		// moves with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		return player;
	}

	private static void close(ActivityController<VideoviewActivity> player) {
		// Runs the full teardown in order, so whatever the activity does on pause, stop or destroy
		// takes place.
		player.pause().stop().destroy();
	}

	private static ListView recordTab(MainActivity activity) {
		activity.findViewById(R.id.ll_playrecord).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.lv_playrecord);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
