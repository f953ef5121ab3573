package com.sollalix.android.wzcccv2.event;

/** Red-task events: 1 hides the task icon, 2 shows it again while the SDK's task is under way. */
public class RedTaskMsg {
    private final int type;

    public RedTaskMsg(int type) {
        // Only 1 and 2 are listed above; receivers decide what any other value does.
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
