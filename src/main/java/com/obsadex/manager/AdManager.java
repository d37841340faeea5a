/*
 * One process-wide holder of ad request settings and a task runner, made on the first getInstance
 * call. The settings start at 10-second connect and read timeouts, held in public fields that any
 * caller may change. TaskExecutor runs each task on its own new thread, then reports FINISH to the
 * listener on that thread.
 */
package com.obsadex.manager;

import android.content.Context;

import com.mintegral.msdk.base.common.task.CommonTask;

public class AdManager {
	private static AdManager instance;
	private final Settings settings = new Settings();
	private final TaskExecutor taskExecutor = new TaskExecutor();

	public static synchronized AdManager getInstance( Context context ) {
		if ( instance == null ) {
			instance = new AdManager();
		}
		return instance;
	}

	public Settings getSettings() {
		return settings;
	}

	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	public static class Settings {
		private final RequestSetting requestSetting = new RequestSetting();

		public RequestSetting getRequestSetting() {
			return requestSetting;
		}
	}

	// The timeouts, in milliseconds, that requests run under
	public static class RequestSetting {
		public int connectTimeout = 10000;
		public int readTimeout = 10000;
	}

	public static class TaskExecutor {
		public void execute( final CommonTask task, final CommonTask.TaskStatusListener listener ) {
			new Thread( new Runnable() {
				@Override
				public void run() {
					task.runTask();
					listener.onStatusChanged( CommonTask.TaskStatus.FINISH );
				}
			} ).start();
		}
	}
}
