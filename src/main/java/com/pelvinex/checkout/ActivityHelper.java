package com.pelvinex.checkout;

import android.app.Activity;

/**
 * Holds the interface for work that needs an Activity.
 */
final class ActivityHelper {
    /**
     * Work to be done with an Activity instance.
     */
    interface ActivityTask {
        /**
         * Runs the task with the given activity.
         *
         * @param activity activity to work with
         * @throws Exception on failure
         */
        void execute(Activity activity) throws Exception;
    }
}
