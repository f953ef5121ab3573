package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Receives the red task after its start was reported, or null on failure.
 */
public interface RedTaskReportCallback {
    /**
     * Null is the only sign of failure. No reason is passed on.
     */
    void onRedTaskReportResult(LocalRedTask task);
}
