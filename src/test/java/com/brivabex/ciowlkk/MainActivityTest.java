package com.brivabex.ciowlkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i4evercai.view.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsVideoTabWithMenuClosed() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.id_menu);
		View menuPane = (View) activity.findViewById(R.id.file_browse).getParent();

		assertEquals(menuPane.getWidth(), menu.getScrollX());
		assertTrue(activity.findViewById(R.id.lv_video).isShown());
	}
}
