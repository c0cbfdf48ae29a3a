package com.teldetro.mobile.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise from the top with the progress (0..100) and shows a short title in
 * its middle. animateProgress runs the progress from one value to another over a duration and
 * reports the start, each new value, the end and a cancel to its listener.
 */
public class CircularProgressBar extends View {

    /** Countdown events; each method does nothing unless overridden. */
    public interface CircularProgressBarListener {
        default void onStart() {
        }

        default void onTick(int progress) {
        }

        default void onFinished() {
        }

        default void onCancel() {
        }
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String title = "";
    private ValueAnimator animator;
    private boolean cancelled;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.argb(64, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(16 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    /**
     * Runs the progress from {@code from} to {@code to} over {@code durationMs}. A running
     * animation is cancelled first.
     */
    public void animateProgress(int durationMs, int from, int to, final CircularProgressBarListener listener) {
        stopAnimation();
        cancelled = false;
        final ValueAnimator next = ValueAnimator.ofInt(from, to);
        next.setDuration(durationMs);
        next.setInterpolator(new LinearInterpolator());
        next.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (value != progress) {
                setProgress(value);
                if (listener != null) listener.onTick(value);
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (listener != null) listener.onCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == next) animator = null;
                if (!cancelled && listener != null) listener.onFinished();
            }
        });
        setProgress(from);
        animator = next;
        next.start();
    }

    /** Stops a running animation where it is; the listener gets onCancel and no onFinished. */
    public void stopAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) running.cancel();
    }

    /** Jumps a running animation to its end value, which finishes it at once. */
    public void complete() {
        ValueAnimator running = animator;
        if (running != null) running.end();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, trackPaint);
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        if (!title.isEmpty()) {
            float y = oval.centerY() - (titlePaint.descent() + titlePaint.ascent()) / 2;
            canvas.drawText(title, oval.centerX(), y, titlePaint);
        }
    }
}
