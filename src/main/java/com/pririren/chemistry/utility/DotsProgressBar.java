/*
 * Draws a horizontal row of dots centred in the view, with one highlighted dot that moves from end
 * to end as a busy indicator. A Runnable posted on a Handler moves the active index every 300 ms
 * and redraws the view. onMeasure fixes the height to one dot plus vertical padding, and onDraw
 * paints the row from the current index. The animation starts in the constructor and stops when
 * the view is detached.
 */
package com.pririren.chemistry.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.pririren.chemistry.R;

public class DotsProgressBar extends View {

    private int viewWidth;
    private int viewHeight;

    private float dotRadius;
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();
    private int activeIndex = 0;
    private int dotSpacing = 7;
    private int dotsCount = 6;
    private int step = 1;

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context)
    {
        dotRadius = 8;

        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(getResources().getColor(R.color.dotactive));

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(getResources().getColor(R.color.dotinactive));

        // Animation starts from the constructor and reposts itself until the view is detached.
        startAnimation();
    }

    public void startAnimation() {
        // Starting at -1 makes the first tick, with step 1, land on dot 0. Pending posts are
        // removed first, so calling this again does not add a second tick chain.
        activeIndex = -1;
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Leftover width after the dots and gaps; half of it centres the row. Example: width 200,
        // 6 dots of radius 8 and spacing 7 gives 200 - 96 - 35 = 69, so the first dot's left edge
        // is at 34.5 and its centre at 42.5.
        float currentWidth = viewWidth - dotsCount * dotRadius * 2 - (dotsCount - 1) * dotSpacing;
        // If the view is narrower than the row, the leftover is negative and both outer dots are
        // drawn partly past the edges. For example, width 100 puts the first centre at -7.5.
        float left = currentWidth / 2f + dotRadius;
        // Padding only adds to the height and is not used as an offset, so the row sits in the
        // vertical middle. Radius 8 with padding 4 and 4 gives height 24 and centres at 12.
        float cy = viewHeight / 2;
        for(int i = 0; i < dotsCount; i++)
        {
            Paint paint = i == activeIndex ? activePaint : inactivePaint;

            canvas.drawCircle(left, cy, dotRadius, paint);
            left += dotRadius * 2 + dotSpacing;
        }
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        viewWidth = View.MeasureSpec.getSize(widthSpec);
        // The height spec is ignored here. Radius 8 with no padding always measures 16 pixels
        // high.
        viewHeight = (int)dotRadius * 2 + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(animator);
    }

    // Moves the active dot back and forth between the ends
    private Runnable animator = new Runnable() {
        public void run() {
            // With 6 dots the index runs 0 to 5. The overshoot to 6 turns it to 4 and the step to
            // -1, and it runs back down to 0. The next step, to -1, turns it to 1 and the step to
            // +1. One full cycle is 10 ticks, or 3 seconds.
            activeIndex += step;

            if(activeIndex < 0) {
                activeIndex = 1;
                step = 1;
            } else if(activeIndex > dotsCount - 1) {
                // With fewer than two dots there is no second-to-last dot, so the index resets to
                // 0, and a single dot simply stays active.
                if(dotsCount - 2 >= 0) {
                    activeIndex = dotsCount - 2;
                    step = -1;
                } else {
                    activeIndex = 0;
                    step = 1;
                }
            }

            invalidate();
            handler.postDelayed(animator, 300);
        }
    };

    /**
     * No redraw or relayout is requested here. The animator's next tick uses the new count, and if
     * the active index now lies past the end, that tick pulls it back inside the row.
     */
    public void setDotsCount(int count) {
        dotsCount = count;
    }
}
