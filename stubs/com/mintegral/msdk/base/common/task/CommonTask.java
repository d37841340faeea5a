// Stand-in for the ad SDK's background task.
package com.mintegral.msdk.base.common.task;

public abstract class CommonTask {
	public abstract void runTask();

	public abstract void cancelTask();

	public interface TaskStatusListener {
		void onStatusChanged(int status);
	}

	public interface TaskStatus {
		int FINISH = 2;
	}
}
