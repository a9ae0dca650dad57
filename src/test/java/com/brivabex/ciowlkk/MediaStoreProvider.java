/*
 * Answers every query with a cursor of name, path, size and duration rows taken from the static
 * lists a test fills. It picks videos when the URI path contains video, and audios otherwise. The
 * queried semaphore and the hold latch let a test see that a query has started and keep it blocked
 * until the test releases it. All writes are ignored.
 */
package com.brivabex.ciowlkk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

/** Stands in for the device's media store (authority "media"): the rows that a test adds. */
public class MediaStoreProvider extends ContentProvider {
	/**
	 * These lists are static and shared across tests, so each test must clear them first.
	 */
	static final List<Object[]> videos = new ArrayList<Object[]>();
	static final List<Object[]> audios = new ArrayList<Object[]>();
	/** Each query is counted in queried, then waits until hold is counted down. */
	static CountDownLatch hold = new CountDownLatch(0);
	static final Semaphore queried = new Semaphore(0);

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		queried.release();
		try {
			hold.await();
		} catch (InterruptedException e) {
			// Turns the interrupt into an exception, so a blocked query fails instead of returning
			// no rows.
			throw new IllegalStateException(e);
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.Video.Media.DURATION });
		for (Object[] row : uri.getPath().contains("video") ? videos : audios) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
