/*
 * Draws circles from a list of start times. While running, createWave adds the current uptime and
 * reposts itself every speed ms. onDraw turns each start's age into a fraction of duration, which
 * sets both the radius and the alpha, and it drops finished waves. Redrawing goes on through
 * postInvalidateOnAnimation until the list is empty, which is why stop() only has to halt new
 * waves. Paint settings from the setters apply to every circle.
 */
package telvemex.lib.wuji.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描水波纹: while started, a circle leaves the centre every speed ms and grows to the view's
 * edge over duration ms, fading as it grows. stop() lets the circles on screen fade out.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uptime in ms at which each wave began, oldest first. createWave adds to it and onDraw
     * removes from it.
     */
    private final List<Long> waveStarts = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;

    private final Runnable createWave = new Runnable() {
        @Override
        public void run() {
            waveStarts.add(SystemClock.uptimeMillis());
            invalidate();
            postDelayed(this, speed);
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard keeps a second start() from scheduling a second createWave chain, which would
        // double the wave rate.
        if (!running) {
            running = true;
            // Called directly, so the first wave appears at once rather than after speed ms.
            createWave.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(createWave);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour's own alpha is saved here because setAlpha below overwrites it; it is
        // restored after the loop.
        int color = paint.getColor();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (Iterator<Long> it = waveStarts.iterator(); it.hasNext(); ) {
            // Example: with duration 2000, a wave 500 ms old gives fraction 0.25. With the linear
            // interpolator it is drawn at a quarter of maxRadius and 75% of the colour's alpha.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (Color.alpha(color) * (1 - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, paint);
        }
        paint.setColor(color);
        // Redrawing is requested only while waves remain, so an idle view stops animating.
        if (!waveStarts.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
