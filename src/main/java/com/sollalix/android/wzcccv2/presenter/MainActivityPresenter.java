/*
 * Presenter for the main screen. It plays raw sound resources on a background thread, builds a
 * styled notice text from a progress value, and polls how many of ten envelope slots are free.
 * playRawFile and detachView both lock the presenter, so the shared MediaPlayer is not released
 * while a sound is being set up. The slot count is rechecked on a Handler every 2.5 seconds until
 * all ten slots are free.
 */
package com.sollalix.android.wzcccv2.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import com.sollalix.android.wzcccv2.base.BasePresenter;
import com.sollalix.android.wzcccv2.presenter.contract.MainActivityContract;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.valrera.android.xsbusi.XSBusiSdk;

import java.util.Random;

public class MainActivityPresenter extends BasePresenter<MainActivityContract.View> implements MainActivityContract.Presenter{

    private Handler mHandler;
    private Runnable mChaiPkgNumRunnable;
    private SharedPreferencesUtil mSpUtil;
    /**
     * Created lazily by playRawFile, then released and set to null by detachView; both touch it
     * only while holding the presenter's lock.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void playRawFile(Context context,int musicResId) {
        new Thread(() -> {
            // Inside the lambda this is the presenter, so this is the same monitor that the
            // synchronized detachView uses.
            synchronized (this) {
                try {
                    if (mediaPlayer == null){
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns the player to its idle state, so a new data source can be set
                    // even when an earlier sound was prepared or playing.
                    mediaPlayer.reset();
                    AssetFileDescriptor afd = context.getResources().openRawResourceFd(musicResId);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    // After reset the player is not playing, so the new sound is prepared
                    // synchronously on this worker thread and then started.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                    mediaPlayer.setOnCompletionListener(mp -> {
                        mediaPlayer.pause();
                    });
                    // Returning false makes MediaPlayer also call the completion listener after an
                    // error.
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        if (mediaPlayer != null){
                            mediaPlayer.reset();
                        }
                        return false;
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public synchronized void detachView() {
        super.detachView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void prepareNotifi(int progress) {
        // 姓
        String surname = new String[]{"王", "杨", "马", "赵", "魏", "孙", "周", "吴", "曹", "蒋"}[new
                Random().nextInt(10)];
        // 名字
        String maskedName = surname + "**";
        // 名次
        int accounRanking;
        // 提现金额
        String money = "300元";
        // Mode 0 sets a rank and amount only at progress 2, 6, 9 and 14, and other modes add 19,
        // 24, 29 and 34. For example, mode 0 with progress 9 gives rank 160 and 150元, while
        // progress 5 falls to the default rank 340 with the initial 300元. The surname is picked at
        // random from ten and the given name is shown as **.
        int withdrawMode = QuizValueUtil.getInstance().getSdkWithdrawMode();
        if(withdrawMode == 0) {
            switch (progress) {
                case 2:
                    accounRanking = 100;
                    money = "0.3元";
                    break;
                case 6:
                    accounRanking = 120;
                    money = "100元";
                    break;
                case 9:
                    accounRanking = 160;
                    money = "150元";
                    break;
                case 14:
                    accounRanking = 240;
                    money = "200元";
                    break;
                default:
                    accounRanking = 340;
                    break;
            }
        } else {
            switch (progress) {
                case 2:
                    accounRanking = 100;
                    money = "0.3元";
                    break;
                case 6:
                    accounRanking = 120;
                    money = "70元";
                    break;
                case 9:
                    accounRanking = 160;
                    money = "100元";
                    break;
                case 14:
                    accounRanking = 240;
                    money = "130元";
                    break;
                case 19:
                    accounRanking = 340;
                    money = "150元";
                    break;
                case 24:
                    accounRanking = 460;
                    money = "170元";
                    break;
                case 29:
                    accounRanking = 600;
                    money = "190元";
                    break;
                case 34:
                    accounRanking = 760;
                    money = "210元";
                    break;
                default:
                    accounRanking = 940;
                    break;
            }
        }

        // Colors the fixed text dark grey and the name, rank and amount orange-red before passing
        // the Spanned to the view.
        Spanned coverContent =
                Html.fromHtml("<font color='#1C1C1C'>恭喜</font>" +
                        "<font color='#FF7058'>" + maskedName + "</font>"
                        + "<font color='#1C1C1C'>，成为今日第</font>"
                        + "<font color='#FF7058'>" + accounRanking + "</font>"
                        + "<font color='#1C1C1C'>位提现用户，成功提现</font>"
                        + "<font color='#FF7058'>" + money + "</font>"
                        + "<font color='#1C1C1C'>到账微信</font>");
        if (mView != null){
            mView.showNotifi(coverContent);
        }
    }

    @Override
    public void checkChaiPkgNum() {
        // The Handler binds to the calling thread's Looper, so the first call must come from a
        // thread that has one.
        if (mHandler == null){
            mHandler = new Handler();
        }
        if (mSpUtil == null){
            mSpUtil = SharedPreferencesUtil.getInstance();
        }
        // The runnable is one cached instance, so removing it before posting keeps a single
        // polling chain when this is called again.
        mHandler.removeCallbacks(getPkgNumRaunnable());
        mHandler.post(getPkgNumRaunnable());
    }

    /**
     * Builds the polling runnable once and returns the same instance each time, which is what lets
     * removeCallbacks find it.
     */
    protected Runnable getPkgNumRaunnable(){
        mSpUtil = SharedPreferencesUtil.getInstance();
        if (mChaiPkgNumRunnable == null){
            mChaiPkgNumRunnable = () -> {
                long systemTime = QuizValueUtil.getSystemTime();
                // Multiplied by 1000 so the cooldown is compared with millisecond timestamps.
                int chaiCD = XSBusiSdk.getChaiCD() * 1000;
                int num = 10;
                for (int i = 1; i <= 10; i ++){
                    String key = "envelopes_pkg_"+i;
                    // Counts a slot as busy while its stored time is later than now minus the
                    // cooldown. For example, with a 60 s cooldown, now at 1,000,000 and a stored
                    // time of 950,000, the limit is 940,000, which is below 950,000, so the slot
                    // is busy. A missing key reads as 0 and counts as free.
                    if ((systemTime - chaiCD) < mSpUtil.getLong(key, 0L)){
                        num --;
                    }
                }
                if (mView != null) {
                    mView.updateChaiPkgNum(num + "");
                }
                // Polling continues only while some slot is still cooling down. Once all ten are
                // free it stops until checkChaiPkgNum is called again.
                if (num < 10){
                    mHandler.postDelayed(getPkgNumRaunnable(), 2500L);
                }
            };
        }
        return mChaiPkgNumRunnable;
    }
}
