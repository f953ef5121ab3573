package com.sollalix.android.wzcccv2.ui.adapter;

/**
 * Rows of the forecast turntable dialog's vertical ticker: each user's avatar.
 */
public class TurntableScroollAdapter extends UserVerticalScroollAdapter {
}
