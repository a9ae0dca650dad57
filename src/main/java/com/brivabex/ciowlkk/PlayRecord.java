/*
 * Holds one play-record row in memory: the file name and path, the position reached and the total
 * length in milliseconds, a play time, and the row id. Only the position and the play time can
 * change after construction.
 */
package com.brivabex.ciowlkk;

/**
 * 一条播放记录：文件名、路径、播放到的位置和总时长（毫秒），以及播放的时间。
 */
public class PlayRecord {
	private int id;
	private String name;
	private String path;
	private long currentPosition;
	private long total;
	private long currentTime;

	public PlayRecord(String name, String path, long currentPosition, long total, long currentTime) {
		this.name = name;
		this.path = path;
		this.currentPosition = currentPosition;
		this.total = total;
		this.currentTime = currentTime;
	}

	/**
	 * Used when a row is read back with its id; the other constructor leaves id at 0.
	 */
	public PlayRecord(String name, String path, long currentPosition, long total, int id, long currentTime) {
		this(name, path, currentPosition, total, currentTime);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}

	public long getTotal() {
		return total;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}
}
