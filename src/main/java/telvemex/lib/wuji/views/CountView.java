/*
 * Shows a countdown as a gradient ring that shrinks from a full circle to nothing. start() resets
 * the angle to 360 and posts a runnable on the view's Handler; each tick takes unit degrees off,
 * redraws and re-posts itself until the angle is no longer positive, then fires the
 * TimeCountCallback and clears isStart. stop() removes the pending tick and leaves the ring where
 * it stopped, and setAngle() sets the ring directly from a count of seconds. The drawing rectangle
 * is built in onLayout, so onDraw relies on layout having run first.
 */
package telvemex.lib.wuji.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.BitmapUtils;

import telvemex.lib.wuji.R;

/**
 * 类CountView,监测开始时的倒计时进度条
 */
public class CountView extends View {
    /**
     * 监测总时长，可修改
     */
    private static int totalTime = 180;
    /**
     * 速度延时时间
     */
    private long timeUnit = 100;
    SweepGradient mColorShader = null;
    private float angle = 360;
    private float circleWidth = 0.0f;
    private boolean isStart = false;
    private boolean isCanDraw = false;
    private RectF regRect = null;
    private Paint paint = null;
    Bitmap bitmapBg = null;
    private float unit = 0;//旋转速度
    private TimeCountCallback timeCountCallback;
    /**
     * Built without a Looper argument, it posts to the looper of the thread that created the view,
     * so ticks and the finish callback run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The callback fires one tick after the angle reaches zero or below, so it comes about
            // 100 ms after the ring empties.
            if (angle > 0) {
                angle -= unit;
                invalidate();
                // Each tick schedules the next one; removing this runnable in stop() is what
                // breaks the chain.
                handler.postDelayed(this, timeUnit);
            } else {
                if (timeCountCallback != null) {
                    timeCountCallback.onTimeFinish();
                }
                isStart = false;
            }

        }
    };

    public CountView(Context context) {
        super(context);
        init(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setTimeCountCallback(TimeCountCallback timeCountCallback) {
        this.timeCountCallback = timeCountCallback;
    }

    private void init(Context context) {
        bitmapBg = BitmapUtils.resizeBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg_time_counter), (int) context.getResources().getDimension(R.dimen.DIMEN_320PX));
        circleWidth = context.getResources().getDimension(R.dimen.DIMEN_14PX);
        // Degrees per tick: (360 / 180) / (1000 / 100) = 2 / 10 = 0.2, so 1800 ticks of 100 ms use
        // up the full circle in 180 seconds.
        unit = (360f / totalTime) / (1000f / timeUnit);
        paint = new Paint();
        paint.setStrokeWidth(circleWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        float gradientCenter=context.getResources().getDimension(R.dimen.DIMEN_320PX);

        mColorShader = new SweepGradient(gradientCenter, gradientCenter,
                SWEEP_GRADIENT_COLORS, null);
        paint.setShader(mColorShader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle is inset by half the stroke width on every side so the thick round-capped
        // stroke stays inside the view.
        regRect = new RectF(circleWidth / 2, circleWidth / 2, getWidth()
                - circleWidth / 2, getHeight() - circleWidth / 2);
    }

    public final static int[] SWEEP_GRADIENT_COLORS = new int[]{0xFF184DF9,
            0xFFCE33E5};

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at -90 degrees (the top) and sweeps a negative angle, so the arc runs
        // anticlockwise; 360 draws the full ring and 180 the left half.
        canvas.drawArc(regRect, -90, -angle, false, paint);
    }

    /**
     * 开始动画
     */
    public void start() {
        // The guard keeps a second tick chain from being posted, which would drain the ring twice
        // as fast.
        if (!isStart) {
            isStart = true;
            angle = 360;
            handler.postDelayed(runnable, timeUnit);
        } else {
            LogUtils.e("fuck===>");
        }
    }

    /**
     * 暂停动画
     */
    public void stop() {
        if (isStart) {
            isStart = false;
            handler.removeCallbacks(runnable);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A countdown still running stops with its screen, and start() can begin it again.
        stop();
    }

    /**
     * 刷新界面
     */
    public void setAngle(int seconds) {
        // Maps the seconds left (0–180) onto 0–360 degrees in int arithmetic, e.g. 90 gives 180.
        this.angle = seconds * 360 / totalTime;
        invalidate();
    }

    /**
     * 时间完成回调接口
     */
    public interface TimeCountCallback {
        void onTimeFinish();
    }
}
