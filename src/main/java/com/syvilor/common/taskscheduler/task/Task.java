package com.syvilor.common.taskscheduler.task;

/** Work run off the main thread whose result is handed back on it. */
public abstract class Task {

    /** Runs in the background. */
    public abstract Object execute() throws Exception;

    /** Gets execute()'s result on the main thread. */
    public void onResult(Object result) {
    }

    /** Gets what execute() threw, on the main thread. */
    public void onError(Exception e) {
    }
}
