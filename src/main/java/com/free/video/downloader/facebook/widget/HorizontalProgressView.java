/*
 * Draws one bar from the left edge whose length is currentProgress/totalProgress of the view's
 * width. The stroke is set to the full view height, so the bar fills the view vertically. Call
 * setTotalProgress before setCurrentProgress, because it resets current to 0 and does not redraw.
 */
package com.free.video.downloader.facebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class HorizontalProgressView extends View {

    private int width;
    private int height;
    private int color = Color.WHITE;
    private Paint paint;
    private float totalProgress;
    private float currentProgress;

    public HorizontalProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // Example: width 300, total 200, current 50 gives a line ending at 300 × 0.25 = 75 px.
        canvas.drawLine(0, height / 2, width * (currentProgress / totalProgress), height / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // This replaces the 2dp stroke set in init; a line drawn at mid-height with a stroke as
        // wide as the height covers the whole view.
        paint.setStrokeWidth(height);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * No invalidate here, so a new color shows only at the next redraw.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void setTotalProgress(float totalProgress) {
        this.totalProgress = totalProgress;
        // Resets progress without invalidating, so the old bar stays visible until
        // setCurrentProgress triggers a draw.
        this.currentProgress = 0;
    }
}
