/*
 * A one-second tick on the main looper redraws all ten envelopes from their stored open times and
 * stops itself once none is cooling down; processLogic starts it and dismiss removes it. The four
 * view arrays built in initWidget map array slot i to envelope i + 1, matching the 1-based keys
 * used by getRemainTime and openEnvelope. Opening goes through the SDK callback, posted back to
 * the main thread, where only a success stores the time, which starts that envelope's cooldown,
 * and closes the dialog.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.sollalix.android.wzcccv2.utils.TimeUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * Ten chai (open-the-red-packet) envelopes. Envelope i (1..10) was last opened at the time stored
 * under "envelopes_pkg_i" and cools down for XSBusiSdk.getChaiCD() seconds after that, shown as a
 * countdown text and a progress bar; MainActivityPresenter.checkChaiPkgNum counts the ready ones
 * from the same keys. Tapping a ready envelope asks the SDK for its packet (a reward video plays
 * first); on success the time is stored, the config goes to the listener and the dialog closes.
 */
public class EnvelopesDialog extends BaseDialog {

    @BindView(R.id.back_btn)
    LinearLayout mBackBtn;
    @BindView(R.id.envelopes_rl1)
    RelativeLayout mEnvelopes1;
    @BindView(R.id.envelopes_iv1)
    ImageView mEnvelopesIv1;
    @BindView(R.id.envelopes_time_tv1)
    TextView mEnvelopesTimeTv1;
    @BindView(R.id.envelopes_pb1)
    ProgressBar mEnvelopesPb1;
    @BindView(R.id.envelopes_rl2)
    RelativeLayout mEnvelopes2;
    @BindView(R.id.envelopes_iv2)
    ImageView mEnvelopesIv2;
    @BindView(R.id.envelopes_time_tv2)
    TextView mEnvelopesTimeTv2;
    @BindView(R.id.envelopes_pb2)
    ProgressBar mEnvelopesPb2;
    @BindView(R.id.envelopes_rl3)
    RelativeLayout mEnvelopes3;
    @BindView(R.id.envelopes_iv3)
    ImageView mEnvelopesIv3;
    @BindView(R.id.envelopes_time_tv3)
    TextView mEnvelopesTimeTv3;
    @BindView(R.id.envelopes_pb3)
    ProgressBar mEnvelopesPb3;
    @BindView(R.id.envelopes_rl4)
    RelativeLayout mEnvelopes4;
    @BindView(R.id.envelopes_iv4)
    ImageView mEnvelopesIv4;
    @BindView(R.id.envelopes_time_tv4)
    TextView mEnvelopesTimeTv4;
    @BindView(R.id.envelopes_pb4)
    ProgressBar mEnvelopesPb4;
    @BindView(R.id.envelopes_rl5)
    RelativeLayout mEnvelopes5;
    @BindView(R.id.envelopes_iv5)
    ImageView mEnvelopesIv5;
    @BindView(R.id.envelopes_time_tv5)
    TextView mEnvelopesTimeTv5;
    @BindView(R.id.envelopes_pb5)
    ProgressBar mEnvelopesPb5;
    @BindView(R.id.envelopes_rl6)
    RelativeLayout mEnvelopes6;
    @BindView(R.id.envelopes_iv6)
    ImageView mEnvelopesIv6;
    @BindView(R.id.envelopes_time_tv6)
    TextView mEnvelopesTimeTv6;
    @BindView(R.id.envelopes_pb6)
    ProgressBar mEnvelopesPb6;
    @BindView(R.id.envelopes_rl7)
    RelativeLayout mEnvelopes7;
    @BindView(R.id.envelopes_iv7)
    ImageView mEnvelopesIv7;
    @BindView(R.id.envelopes_time_tv7)
    TextView mEnvelopesTimeTv7;
    @BindView(R.id.envelopes_pb7)
    ProgressBar mEnvelopesPb7;
    @BindView(R.id.envelopes_rl8)
    RelativeLayout mEnvelopes8;
    @BindView(R.id.envelopes_iv8)
    ImageView mEnvelopesIv8;
    @BindView(R.id.envelopes_time_tv8)
    TextView mEnvelopesTimeTv8;
    @BindView(R.id.envelopes_pb8)
    ProgressBar mEnvelopesPb8;
    @BindView(R.id.envelopes_rl9)
    RelativeLayout mEnvelopes9;
    @BindView(R.id.envelopes_iv9)
    ImageView mEnvelopesIv9;
    @BindView(R.id.envelopes_time_tv9)
    TextView mEnvelopesTimeTv9;
    @BindView(R.id.envelopes_pb9)
    ProgressBar mEnvelopesPb9;
    @BindView(R.id.envelopes_rl10)
    RelativeLayout mEnvelopes10;
    @BindView(R.id.envelopes_iv10)
    ImageView mEnvelopesIv10;
    @BindView(R.id.envelopes_time_tv10)
    TextView mEnvelopesTimeTv10;
    @BindView(R.id.envelopes_pb10)
    ProgressBar mEnvelopesPb10;

    /**
     * Always joined with the 1-based envelope number, never the array slot: slot 0 reads the key
     * ending in 1.
     */
    private static final String KEY_PREFIX = "envelopes_pkg_";

    /**
     * Filled in initWidget in envelope order; the loops index all four by the length of
     * mEnvelopes, so they must stay the same size.
     */
    private RelativeLayout[] mEnvelopes;
    private ImageView[] mEnvelopesIv;
    private TextView[] mEnvelopesTimeTv;
    private ProgressBar[] mEnvelopesPb;

    /**
     * Main-looper handler for both the tick and the SDK replies.
     */
    private Handler mHandler;
    private SharedPreferencesUtil mSpUtil;
    private OnListener mListener;

    /**
     * Reschedules only while a countdown remains, so the loop ends by itself once every envelope
     * is ready.
     */
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (refreshEnvelopes()) {
                mHandler.postDelayed(this, 1000L);
            }
        }
    };

    public EnvelopesDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_envelopes;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Stretches the dialog window to fill the screen both ways.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        mHandler = new Handler(Looper.getMainLooper());
        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This order fixes which stored key each view shows; reordering would tie views to the
        // wrong envelope.
        mEnvelopes = new RelativeLayout[]{mEnvelopes1, mEnvelopes2, mEnvelopes3, mEnvelopes4, mEnvelopes5, mEnvelopes6, mEnvelopes7, mEnvelopes8, mEnvelopes9, mEnvelopes10};
        mEnvelopesIv = new ImageView[]{mEnvelopesIv1, mEnvelopesIv2, mEnvelopesIv3, mEnvelopesIv4, mEnvelopesIv5, mEnvelopesIv6, mEnvelopesIv7, mEnvelopesIv8, mEnvelopesIv9, mEnvelopesIv10};
        mEnvelopesTimeTv = new TextView[]{mEnvelopesTimeTv1, mEnvelopesTimeTv2, mEnvelopesTimeTv3, mEnvelopesTimeTv4, mEnvelopesTimeTv5, mEnvelopesTimeTv6, mEnvelopesTimeTv7, mEnvelopesTimeTv8, mEnvelopesTimeTv9, mEnvelopesTimeTv10};
        mEnvelopesPb = new ProgressBar[]{mEnvelopesPb1, mEnvelopesPb2, mEnvelopesPb3, mEnvelopesPb4, mEnvelopesPb5, mEnvelopesPb6, mEnvelopesPb7, mEnvelopesPb8, mEnvelopesPb9, mEnvelopesPb10};
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) return;
            dismiss();
        });
        for (int i = 0; i < mEnvelopes.length; i++) {
            // Captured per pass as the 1-based number so each click opens its own envelope.
            final int index = i + 1;
            mEnvelopes[i].setOnClickListener(v -> {
                if (FastClickUtil.isFastClick()) return;
                openEnvelope(index);
            });
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Removing first keeps a second start from running two loops, which would tick twice a
        // second.
        mHandler.removeCallbacks(mTickRunnable);
        mHandler.post(mTickRunnable);
    }

    /**
     * Milliseconds envelope index (1..10) still cools down; 0 when it is ready. An envelope never
     * opened (stored 0) is ready.
     */
    private long getRemainTime(int index) {
        // A missing key reads as 0, meaning never opened.
        long openTime = mSpUtil.getLong(KEY_PREFIX + index, 0L);
        if (openTime <= 0) {
            return 0;
        }
        // Example: opened at 1,000,000 ms with a 300 s cooldown, at 1,120,000 ms this gives
        // 1,000,000 + 300,000 − 1,120,000 = 180,000 ms left.
        long remain = openTime + getCoolDown() - QuizValueUtil.getSystemTime();
        // Clamped so a finished cooldown reads as ready, never as negative time.
        return remain > 0 ? remain : 0;
    }

    private long getCoolDown() {
        // The SDK value is multiplied by 1000, turning the cooldown seconds named in the class
        // comment into the milliseconds used by the timing math.
        return XSBusiSdk.getChaiCD() * 1000L;
    }

    /**
     * Redraws every envelope; returns true while one of them still counts down.
     */
    private boolean refreshEnvelopes() {
        boolean counting = false;
        // Read once per tick so all ten bars use the same cooldown.
        long coolDown = getCoolDown();
        for (int i = 0; i < mEnvelopes.length; i++) {
            long remain = getRemainTime(i + 1);
            // Progress is kept as a percentage of the cooldown.
            mEnvelopesPb[i].setMax(100);
            if (remain > 0) {
                counting = true;
                mEnvelopesIv[i].setImageResource(R.mipmap.quiz_img_pkg_style2);
                mEnvelopesTimeTv[i].setText(TimeUtil.formatCountDown(remain));
                // Elapsed share, e.g. a 300,000 ms cooldown with 180,000 ms left gives 120,000 ×
                // 100 / 300,000 = 40.
                mEnvelopesPb[i].setProgress((int) ((coolDown - remain) * 100 / coolDown));
            } else {
                mEnvelopesIv[i].setImageResource(R.mipmap.quiz_img_pkg_style1);
                mEnvelopesTimeTv[i].setText("点击拆开");
                mEnvelopesPb[i].setProgress(100);
            }
        }
        return counting;
    }

    private void openEnvelope(int index) {
        // Cooling envelopes stay clickable, so the tap is refused here with a toast.
        if (getRemainTime(index) > 0) {
            ToastUtil.showShort("红包冷却中，请稍后再来");
            return;
        }
        // The reply is posted to the main thread before preferences, listener or dialog are
        // touched.
        XSBusiSdk.getChaiRedPacketConfig(index, result -> mHandler.post(() -> {
            // Success needs code 0 and a config; anything else stores nothing, so the envelope
            // stays ready.
            if (result != null && result.code == 0 && result.config != null) {
                mSpUtil.putLong(KEY_PREFIX + index, QuizValueUtil.getSystemTime());
                if (mListener != null) {
                    mListener.OnOpenEnvelope(result.config);
                }
                // Closing also stops the tick through the dismiss override.
                dismiss();
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                ToastUtil.showShort(result.msg);
            }
        }));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mHandler is set only in initData, hence the null check.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTickRunnable);
        }
    }

    /**
     * Optional: with no listener, a successful open still stores the time and closes the dialog.
     */
    public void setOnListener(OnListener l) {
        mListener = l;
    }

    public interface OnListener {
        void OnOpenEnvelope(RedPacketRewardConfig pkgConfig);
    }
}
