package com.sollalix.android.wzcccv2.event;

/**
 * Balance and main-page events. Types: 1 new balance (amount), 2 go to the mine page, 3 reward sound
 * and animation, 5 show or hide the withdraw tip (showTips), 6 back to the quiz page, 7 sound, tip and
 * animation.
 */
public class UserAmountMsg {
    private int type;
    private String amount;
    private boolean showTips;

    public int getType() {
        return type;
    }

    /**
     * Setters return this, so a message is built in one chain, such as new
     * UserAmountMsg().setType(1).setAmount(value).
     */
    public UserAmountMsg setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Stays null unless setAmount ran; the type 1 event carries the new balance here.
     */
    public String getAmount() {
        return amount;
    }

    public UserAmountMsg setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public UserAmountMsg setShowTips(boolean showTips) {
        this.showTips = showTips;
        return this;
    }
}
