/*
 * Drives the quiz screen's motion and sound. It builds property animations for a package icon, the
 * gold and diamond icons, two answer buttons and a pair of scrolling banner images, and it plays
 * audio through two players. attachView must run before playUrl or setPlayWhenReady, because it
 * creates the looping ExoPlayer those methods use. detachView releases that player along with the
 * MediaPlayer, which playRawFile creates lazily on worker threads. The package and answer-button
 * sets are handed to the view to start, while the gold, diamond and banner sets are kept and
 * started here. The banner set restarts itself from its end listener until setPlayScollAnim(false)
 * clears isOpenTips.
 */
package com.sollalix.android.wzcccv2.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.sollalix.android.wzcccv2.AppApplication;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BasePresenter;
import com.sollalix.android.wzcccv2.presenter.contract.MainQuizContract;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;

public class MainQuizPresenter extends BasePresenter<MainQuizContract.View> implements
        MainQuizContract.Presenter {
    /**
     * Animation sets kept between calls: mGoldIconAnim and mDiamondIconAnim are built once and
     * then reused, while mScrollingAnim and mPkgAnim are replaced each time their init method
     * runs.
     */
    private AnimatorSet mPkgAnim, mGoldIconAnim, mDiamondIconAnim, mScrollingAnim;
    private AnimatorSet mAnswerBtnAnim;
    private MediaPlayer mediaPlayer;
    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer mExoPlayer;
    private Handler mQuizHandler;
    private Context mContext;
    /**
     * Gate read by the banner's end listener; while it is false the banner stops after its current
     * pass instead of starting again.
     */
    private boolean isOpenTips = true;
    /**
     * Count of banner passes, starting at 1; its value modulo 7 picks the next image pair, so the
     * pairs repeat every seven passes.
     */
    private int mCurrentScrollTime = 1;

    @Override
    public void attachView(MainQuizContract.View view) {
        super.attachView(view);
        // Kept for the Glide loads in the banner listener and for playUrl's data source factory.
        mContext = AppApplication.getContext();

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        mExoPlayer =
                ExoPlayerFactory.newSimpleInstance(mContext, trackSelector);
        // With repeat mode one, each prepared clip loops until another source is prepared or
        // playback is paused.
        mExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
    }

    /**
     * Releases both players; the next attach builds the streaming player again and the next
     * playRawFile a new sound player.
     */
    @Override
    public synchronized void detachView() {
        super.detachView();
        // This runs under the object's lock, the same one playRawFile's worker takes, so the
        // release cannot interleave with a clip being reset or prepared.
        mExoPlayer.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void initPkgAnim(ImageView imageView) {
        mPkgAnim = new AnimatorSet();

        // All three animators run together for 2000 ms and repeat forever: a wobble to ±15° and
        // ±20° with a ±5% pulse, each ending at its start value so that the loops join without a
        // jump.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -15f, 15f, -20f, 20f, 0f);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setDuration(2000);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.05f, 1.05f, 0.95f, 0.95f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setDuration(2000);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.05f, 1.05f, 0.95f, 0.95f, 1f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setDuration(2000);

        mPkgAnim.playTogether(rotation, scaleX, scaleY);

        // The set is not started here; the view receives it and decides when to run it.
        if (mView != null) {
            mView.OnPkgIvAnmin(mPkgAnim);
        }
    }

    @Override
    public AnimatorSet setGoldIconAnimator(ImageView goldIconIv) {
        // The set is built only on the first call; later calls return the same set and ignore
        // their argument, so it stays bound to the first ImageView passed in.
        if (mGoldIconAnim == null) {
            mGoldIconAnim = new AnimatorSet();
            ObjectAnimator rotation = ObjectAnimator.ofFloat(goldIconIv, "rotation", 0f, -15f, 15f, -20f, 20f, 0f);
            // One reverse repeat plays the keyframes forward and then backward, so a run lasts
            // 2000 ms and ends at the rest values.
            rotation.setRepeatCount(1);
            rotation.setRepeatMode(ObjectAnimator.REVERSE);
            rotation.setDuration(1000);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(goldIconIv, "scaleX", 1f, 1.05f, 1.05f, 0.95f, 0.95f, 1f);
            scaleX.setRepeatCount(1);
            scaleX.setRepeatMode(ObjectAnimator.REVERSE);
            scaleX.setDuration(1000);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(goldIconIv, "scaleY", 1f, 1.05f, 1.05f, 0.95f, 0.95f, 1f);
            scaleY.setRepeatCount(1);
            scaleY.setRepeatMode(ObjectAnimator.REVERSE);
            scaleY.setDuration(1000);

            mGoldIconAnim.playTogether(rotation, scaleX, scaleY);
        }
        return mGoldIconAnim;
    }

    @Override
    public AnimatorSet setDiamondIconAnimator(ImageView diamondIconIv) {
        // Same shape and timing as the gold set, built once for the first diamond view passed in.
        if (mDiamondIconAnim == null) {
            mDiamondIconAnim = new AnimatorSet();
            ObjectAnimator rotation = ObjectAnimator.ofFloat(diamondIconIv, "rotation", 0f, -15f, 15f, -20f, 20f, 0f);
            rotation.setRepeatCount(1);
            rotation.setRepeatMode(ObjectAnimator.REVERSE);
            rotation.setDuration(1000);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(diamondIconIv, "scaleX", 1f, 1.05f, 1.05f, 0.95f, 0.95f, 1f);
            scaleX.setRepeatCount(1);
            scaleX.setRepeatMode(ObjectAnimator.REVERSE);
            scaleX.setDuration(1000);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(diamondIconIv, "scaleY", 1f, 1.05f, 1.05f, 0.95f, 0.95f, 1f);
            scaleY.setRepeatCount(1);
            scaleY.setRepeatMode(ObjectAnimator.REVERSE);
            scaleY.setDuration(1000);

            mDiamondIconAnim.playTogether(rotation, scaleX, scaleY);
        }
        return mDiamondIconAnim;
    }

    public void startGoldIconAnimator() {
        // Does nothing until setGoldIconAnimator has built the set; the same holds for the diamond
        // method below.
        if (mGoldIconAnim != null) {
            mGoldIconAnim.start();
        }
    }

    public void startDiamondIconAnimator() {
        if (mDiamondIconAnim != null) {
            mDiamondIconAnim.start();
        }
    }

    @Override
    public void initAnswerBtnAnim(TextView answerBtnA, TextView answerBtnB) {
        mAnswerBtnAnim = new AnimatorSet();

        // Both buttons slide in from beyond the right edge to their layout position in 500 ms. B
        // starts 40 dp further out, so it moves faster and both land at the same moment.
        ObjectAnimator animationLeft = ObjectAnimator.ofFloat(answerBtnA, "translationX", ScreenUtil.getScreenWidth() + ScreenUtil.dpToPx(460), 0f);
        animationLeft.setDuration(500);

        ObjectAnimator animationRight = ObjectAnimator.ofFloat(answerBtnB, "translationX", ScreenUtil.getScreenWidth() + ScreenUtil.dpToPx(500), 0f);
        animationRight.setDuration(500);

        mAnswerBtnAnim.playTogether(animationLeft, animationRight);

        if (mView != null) {
            mView.OnAnswerBtnAmin(mAnswerBtnAnim);
        }
    }

    @Override
    public void initTopScollAnim(ImageView topScollTips1, ImageView topScollTips2) {
        if (mQuizHandler == null) {
            mQuizHandler = new Handler();
        }

        mScrollingAnim = new AnimatorSet();

        // Each image moves left by the screen width plus 215 dp at constant speed over 18000 ms.
        // The first image waits 8000 ms, so the two trail each other and the whole set ends 26000
        // ms after it starts.
        ObjectAnimator toast1 = ObjectAnimator.ofFloat(topScollTips1, "translationX",
                0f, -ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(215));
        toast1.setInterpolator(new LinearInterpolator());
        toast1.setStartDelay(8000);
        toast1.setDuration(18000);

        ObjectAnimator toast2 = ObjectAnimator.ofFloat(topScollTips2, "translationX",
                0f, -ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(215));
        toast2.setInterpolator(new LinearInterpolator());
        toast2.setDuration(18000);

        mScrollingAnim.playTogether(toast1, toast2);

        // The listener chains the passes: each end swaps in the next pair and starts the set
        // again, so only isOpenTips stops the cycle.
        mScrollingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                topScollTips1.setVisibility(View.VISIBLE);
                topScollTips2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The counter rises before the pair is chosen. After the first pass it is 2,
                // giving toast3 and toast4; at 7 the remainder is 0 and falls to the last branch,
                // toast13 and toast14; at 8 it wraps to toast1 and toast2.
                mCurrentScrollTime += 1;
                if (topScollTips1 != null && topScollTips2 != null) {
                    // Cycle through seven pairs of toast images
                    int imgRes1;
                    int imgRes2;

                    if (mCurrentScrollTime % 7 == 1) {
                        imgRes1 = R.drawable.quiz_img_top_toast1;
                        imgRes2 = R.drawable.quiz_img_top_toast2;
                    } else if (mCurrentScrollTime % 7 == 2) {
                        imgRes1 = R.drawable.quiz_img_top_toast3;
                        imgRes2 = R.drawable.quiz_img_top_toast4;
                    } else if (mCurrentScrollTime % 7 == 3) {
                        imgRes1 = R.drawable.quiz_img_top_toast5;
                        imgRes2 = R.drawable.quiz_img_top_toast6;
                    } else if (mCurrentScrollTime % 7 == 4) {
                        imgRes1 = R.drawable.quiz_img_top_toast7;
                        imgRes2 = R.drawable.quiz_img_top_toast8;
                    } else if (mCurrentScrollTime % 7 == 5) {
                        imgRes1 = R.drawable.quiz_img_top_toast9;
                        imgRes2 = R.drawable.quiz_img_top_toast10;
                    } else if (mCurrentScrollTime % 7 == 6) {
                        imgRes1 = R.drawable.quiz_img_top_toast11;
                        imgRes2 = R.drawable.quiz_img_top_toast12;
                    } else {
                        imgRes1 = R.drawable.quiz_img_top_toast13;
                        imgRes2 = R.drawable.quiz_img_top_toast14;
                    }

                    // The new images load while the views are off-screen; restarting the set snaps
                    // translation back to 0, because both animators start from an explicit 0f.
                    Glide.with(mContext).load(imgRes1).into(topScollTips1);
                    Glide.with(mContext).load(imgRes2).into(topScollTips2);
                    if (isOpenTips) {
                        mScrollingAnim.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Only a cancel hides the images; ending the set through setPlayScollAnim(false)
                // does not pass through here.
                topScollTips1.setVisibility(View.GONE);
                topScollTips2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void setPlayScollAnim(boolean openTips) {
        if (openTips) {
            isOpenTips = true;
            // Before initTopScollAnim has run, only the flag changes.
            if (mScrollingAnim != null) {
                mScrollingAnim.start();
            }
        } else {
            // The gate is cleared before end(). The end listener that end() triggers therefore
            // swaps the pair but does not restart, while both images jump to their final
            // off-screen positions.
            isOpenTips = false;
            if (mScrollingAnim != null) {
                mScrollingAnim.end();
            }
        }
    }

    /**
     * Runs on a new thread on each call. The calls take turns on the one mediaPlayer field, and
     * reset() drops any clip still playing.
     */
    @Override
    public void playRawFile(int rawResId, Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (MainQuizPresenter.this) {
                    try {
                        if (mediaPlayer == null) {
                            // Created on the first call and reused by later calls until detachView
                            // releases it.
                            mediaPlayer = new MediaPlayer();
                        }
                        // reset returns the player to its idle state, which setDataSource
                        // requires, and it stops whatever clip was playing.
                        mediaPlayer.reset();
                        AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResId);
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();

                        // After reset the player is not playing, so this branch runs. prepare
                        // blocks while the clip is read, which keeps this work off the calling
                        // thread.
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Completion only pauses; the next call resets the player anyway.
                                mediaPlayer.pause();
                            }
                        });

                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.reset();
                                }
                                // Returning false leaves the error unhandled, and MediaPlayer then
                                // calls the completion listener.
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        // A failure such as a missing resource is only printed: no clip plays, and
                        // the lock is still released when the block exits.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void playUrl(String questionId) {
        // Clips numbered up to 40 are bundled in assets, later ones are streamed
        String uriStr;
        // Long.parseLong throws NumberFormatException for a non-numeric id, and it is not caught
        // here. For example, "40" reads from the bundled assets, while "41" is fetched over the
        // network.
        if (Long.parseLong(questionId) <= 40) {
            uriStr = "asset:///quiz_audio/" + questionId + ".mp3";
        } else {
            uriStr = "https://cdn.quizapp.example/media/" + questionId + ".mp3";
        }
        // A new data source factory is made on every call; its user agent comes from the app name
        // string, and the null listener means no bandwidth is reported.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, mContext.getString(R.string.app_name_release)), null);
        MediaSource source = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uriStr));
        // prepare replaces whatever source was loaded, so only the latest question's clip plays;
        // setPlayWhenReady(true) starts it once enough is buffered.
        mExoPlayer.prepare(source);
        mExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void setPlayWhenReady(boolean isPlay) {
        if (mExoPlayer != null) {
            // Pauses or resumes the current clip without dropping its source, so playback
            // continues where it stopped.
            mExoPlayer.setPlayWhenReady(isPlay);
        }
    }
}
