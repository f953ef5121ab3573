package com.valrera.android.xsbusi.bridge.android;

/**
 * Told when the GDT install dialog step is over.
 */
public interface GDTPopCallback {
    /**
     * Takes no result. The caller only learns that it may go on.
     */
    void finish();
}
