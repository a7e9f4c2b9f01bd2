package com.pelvinex.checkout;

import android.app.Activity;

/**
 * Runs an activity task and reports a failure's message to the result callback.
 */
final class UClosure5 implements Runnable {
    private ActivityHelper.ActivityTask task;
    private Activity activity;
    private BridgeBase.BridgeResult result;

    /**
     * Creates a runnable for the given task.
     *
     * @param task desired code
     * @param activity activity passed to the task
     * @param result callback receiving an error message if the task fails
     */
    UClosure5(ActivityHelper.ActivityTask task, Activity activity, BridgeBase.BridgeResult result) {
        this.task = task;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            this.task.execute(this.activity);
        }
        catch(Exception e) {
            this.result.error(e.getMessage());
        }
    }
}
