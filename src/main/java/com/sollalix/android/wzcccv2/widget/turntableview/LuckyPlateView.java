package com.sollalix.android.wzcccv2.widget.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky wheel: one sector per item, each with its text near the rim and its bitmap below it. The
 * pointer is at the top. Items are numbered from 1: item 1 sits under the pointer at rest and the
 * others follow clockwise. startRotating(index) spins the wheel several turns and stops with item
 * {@code index} under the pointer, then calls OnRotatingStopListener.onStop(index).
 */
public class LuckyPlateView extends View {

    private static final int DEFAULT_ITEM_COUNT = 6;
    /**
     * Full turns added on top of the final angle, so each spin turns more than five full turns
     * whatever the starting angle.
     */
    private static final int ROUNDS = 6;
    private static final long ROTATE_DURATION = 4000L;
    private static final int[] SECTOR_COLORS = {Color.parseColor("#FFF4D8"), Color.parseColor("#FFDF9E"),
            Color.parseColor("#FFC97A")};

    private final Paint mSectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mArcRect = new RectF();
    private final RectF mBitmapRect = new RectF();
    private final Rect mTextBounds = new Rect();

    private List<String> mItemTextStrList = new ArrayList<>();
    private List<Bitmap> mItemBitmapList = new ArrayList<>();
    /**
     * Clockwise rotation of the wheel in degrees, kept within [0, 360) between spins.
     */
    private float mRotateAngle;
    private ValueAnimator mRotateAnimator;
    private OnRotatingStopListener mStopListener;

    public LuckyPlateView(Context context) {
        this(context, null);
    }

    public LuckyPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPlateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSectorPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.parseColor("#ED4D33"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    public void setItemTextStrList(List<String> itemTextStrList) {
        // The given list is kept, not copied. Changes made to it later show on the next redraw.
        mItemTextStrList = itemTextStrList == null ? new ArrayList<String>() : itemTextStrList;
        invalidate();
    }

    public void setItemBitmapList(List<Bitmap> itemBitmapList) {
        mItemBitmapList = itemBitmapList == null ? new ArrayList<Bitmap>() : itemBitmapList;
        invalidate();
    }

    public void setOnRotatingStopListener(OnRotatingStopListener listener) {
        mStopListener = listener;
    }

    private boolean isRotating() {
        return mRotateAnimator != null && mRotateAnimator.isRunning();
    }

    /**
     * Spins the wheel and stops with item stopIndex (1-based) under the pointer. Ignored while a
     * spin is running.
     */
    public void startRotating(final int stopIndex) {
        // A second call during a spin is dropped, so the stop listener fires once per accepted
        // spin.
        if (isRotating()) {
            return;
        }
        float sweep = 360f / getItemCount();
        // Item i's centre is at (i - 1) × sweep clockwise from the top at rest, so turning the
        // wheel by -(i - 1) × sweep brings it under the pointer.
        float stopAngle = (360f - ((stopIndex - 1) * sweep) % 360f) % 360f;
        float start = mRotateAngle;
        // Ends at 6 × 360 + stopAngle, e.g. 2400° for item 3. Since start lies in [0, 360), the
        // wheel always turns forward.
        float end = ROUNDS * 360f + stopAngle;
        mRotateAnimator = ValueAnimator.ofFloat(start, end);
        mRotateAnimator.setDuration(ROTATE_DURATION);
        mRotateAnimator.setInterpolator(new DecelerateInterpolator());
        mRotateAnimator.addUpdateListener(animation -> {
            mRotateAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mRotateAnimator.addListener(new AnimatorListenerAdapter() {
            // A fresh flag for each spin's listener, so a cancelled spin never marks a later one.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after a cancel. The angle goes back into [0, 360) with the same
                // visible position (2400° ≡ 240°), which the next spin's start relies on.
                mRotateAngle = stopAngle;
                invalidate();
                if (!mCanceled && mStopListener != null) {
                    mStopListener.onStop(stopIndex);
                }
            }
        });
        mRotateAnimator.start();
    }

    private int getItemCount() {
        // The longer list sets the sector count. A missing text or bitmap just leaves that part of
        // its sector empty.
        int count = Math.max(mItemTextStrList.size(), mItemBitmapList.size());
        // With both lists empty, six blank sectors are drawn and startRotating divides by 6.
        return count > 0 ? count : DEFAULT_ITEM_COUNT;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRotateAnimator != null) {
            // Cancelling triggers onAnimationEnd, which sets the final angle but skips the stop
            // listener.
            mRotateAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        int count = getItemCount();
        float sweep = 360f / count;
        canvas.save();
        // Positive canvas degrees turn clockwise, matching mRotateAngle. The inner save and
        // restore per item undo each item's own rotation.
        canvas.rotate(mRotateAngle, cx, cy);
        for (int i = 0; i < count; i++) {
            // Sector i is centred at i × sweep clockwise from the top (-90° in canvas angles).
            // Alternating colours; with an odd count the last sector takes a third one so that it
            // differs from both neighbours.
            mSectorPaint.setColor(SECTOR_COLORS[count % 2 == 1 && i == count - 1 && count > 1 ? 2 : i % 2]);
            canvas.drawArc(mArcRect, -90f + i * sweep - sweep / 2f, sweep, true, mSectorPaint);

            canvas.save();
            // Rotating to the sector's centre lets text and bitmap be placed straight above the
            // centre and read upright along the sector.
            canvas.rotate(i * sweep, cx, cy);
            if (i < mItemTextStrList.size() && mItemTextStrList.get(i) != null) {
                String text = mItemTextStrList.get(i);
                mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
                // Drawn from 0.78 × radius above the centre and shifted down by the text's height,
                // so the text sits inside the rim.
                canvas.drawText(text, cx, cy - radius * 0.78f + mTextBounds.height(), mTextPaint);
            }
            if (i < mItemBitmapList.size() && mItemBitmapList.get(i) != null) {
                Bitmap bitmap = mItemBitmapList.get(i);
                float size = radius * 0.3f;
                // The bitmap is a square 0.3 × radius wide, spanning from 0.62 to 0.32 × radius
                // above the centre.
                float top = cy - radius * 0.62f;
                mBitmapRect.set(cx - size / 2f, top, cx + size / 2f, top + size);
                canvas.drawBitmap(bitmap, null, mBitmapRect, mBitmapPaint);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    public interface OnRotatingStopListener {
        void onStop(int position);
    }
}
