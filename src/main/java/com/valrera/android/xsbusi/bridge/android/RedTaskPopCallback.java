package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Receives the red task to show, or null when there is nothing to show.
 */
public interface RedTaskPopCallback {
    /**
     * Through XSBusiSdk.withRedTask, a null task here leaves the claim result's redTask null.
     */
    void onRedTaskPop(LocalRedTask task);
}
