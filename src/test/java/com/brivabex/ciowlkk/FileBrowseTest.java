/*
 * Drives the file browser under Robolectric against the emulated external storage root. It opens
 * the browser from the main menu, lists folders and files, and steps into and out of folders with
 * the up bar. It also checks that tapping a file starts the player on that file. The helpers find
 * a row by file name, so the assertions don't depend on list order.
 */
package com.brivabex.ciowlkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileBrowseTest {

	@Test
	public void menuOpensTheBrowserWhichWalksFoldersAndPlaysFiles() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File music = new File(root, "music");
		// mkdirs also creates music, so the root holds one folder and one file, and music holds
		// the empty folder deeper plus inner.mp3.
		new File(music, "deeper").mkdirs();
		new File(root, "top.mp4").createNewFile();
		new File(music, "inner.mp3").createNewFile();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.file_browse).performClick();
		// The browser is built from the intent that the menu click started, so the test also
		// covers that the menu launches it.
		Activity_filebrowse browser = Robolectric.buildActivity(Activity_filebrowse.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) browser.findViewById(R.id.listview);
		View up = browser.findViewById(R.id.layout_uplevel);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("文件夹", desc(list, "music"));
		assertEquals("文件", desc(list, "top.mp4"));
		assertEquals(View.GONE, up.getVisibility());

		tap(list, "top.mp4");
		assertPlays(browser, new File(root, "top.mp4"));
		assertEquals(View.GONE, up.getVisibility());

		tap(list, "music");
		assertEquals(View.VISIBLE, up.getVisibility());
		// deeper is empty, so the list drops to zero rows. One up step lands back in music, not at
		// the root, which is why the bar stays visible.
		tap(list, "deeper");
		assertEquals(0, list.getAdapter().getCount());
		up.performClick();
		assertEquals(View.VISIBLE, up.getVisibility());
		tap(list, "inner.mp3");
		assertPlays(browser, new File(music, "inner.mp3"));

		up.performClick();
		assertEquals(View.GONE, up.getVisibility());
		assertEquals("文件夹", desc(list, "music"));

		browser.findViewById(R.id.image_back).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void upAtTheRootAndAnUnreadableFolderChangeNothing() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File file = new File(root, "a.mp4");
		file.createNewFile();
		Activity_filebrowse browser = Robolectric.setupActivity(Activity_filebrowse.class);
		ListView list = (ListView) browser.findViewById(R.id.listview);

		browser.findViewById(R.id.layout_uplevel).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// Both a plain file and a path that doesn't exist give an empty list rather than an error.
		assertEquals(0, browser.getFiles(file).size());
		assertEquals(0, browser.getFiles(new File(root, "missing")).size());
	}

	private static int position(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((File) adapter.getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		// Fails the test and names the missing file, instead of returning -1.
		throw new AssertionError(name + " is not listed");
	}

	private static void tap(ListView list, String name) {
		shadowOf(list).performItemClick(position(list, name));
	}

	private static String desc(ListView list, String name) {
		// Builds a fresh row through the adapter with no recycled view. The title is checked first
		// so the description is known to belong to the right file.
		View row = list.getAdapter().getView(position(list, name), null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
		return ((TextView) row.findViewById(R.id.txt_desc)).getText().toString();
	}

	private static void assertPlays(Activity_filebrowse browser, File file) {
		Intent intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(VideoviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(file.getAbsolutePath(), intent.getStringExtra("path"));
	}
}
