package com.sollalix.android.wzcccv2.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.ui.dialog.DoubleRewardDialog;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseDialog runs processLogic on every show, so a dialog that is built once and handed new data
 * before each show (as the tasks tab does with DoubleRewardDialog) shows that data.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogShowTest {

    @Test
    public void aReusedDialogShowsTheDataGivenBeforeEachShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleRewardDialog dialog = new DoubleRewardDialog(activity);

        // The last argument is the reward amount the dialog shows.
        dialog.setPkgResult(new RedPacketRewardResult(0, "", "a", 1, 1.5f));
        dialog.show();
        // Looked up once and reused after the second show, so the dialog must keep its views
        // between shows.
        TextView reward = dialog.findViewById(R.id.double_reward_tv);
        assertEquals("奖励您1.5元", reward.getText().toString());
        dialog.dismiss();

        dialog.setPkgResult(new RedPacketRewardResult(0, "", "b", 1, 2f));
        dialog.show();
        // A whole amount shows without a decimal part: 2f reads "2", not "2.0".
        assertEquals("奖励您2元", reward.getText().toString());
        dialog.dismiss();
    }
}
