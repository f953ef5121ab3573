/*
 * Callback interface that receives the answer reward result object.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.AnswerReward40Result;

public interface AnswerReward40Callback {
    void getAnswerReward(AnswerReward40Result answerReward40Result);
}
