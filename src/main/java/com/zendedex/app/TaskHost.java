package com.zendedex.app;

/** A screen or a page that runs tasks (BaseActivity.runTask). */
interface TaskHost {
    void onTaskStart(int taskId);

    Object onTaskLoading(int taskId);

    void onTaskFinish(int taskId, Object result);

    /** Whether a finished task's result may still be handed on. */
    boolean isTaskHostAlive();
}
