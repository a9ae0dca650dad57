/*
 * Keeps one process-wide registry of activities, filled through getInstance().addActivity().
 * exit() finishes every registered activity and then kills the current process.
 */
package com.brivabex.ciowlkk;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的界面，退出时统一关闭它们并结束进程。
 */
public class ExitApplication {
	private static ExitApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	private ExitApplication() {
	}

	/**
	 * Created lazily on the first call; every later call returns the same instance.
	 */
	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every added activity, then ends the process.
	 */
	public void exit(Context context) {
		for (Activity activity : activities) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}
}
