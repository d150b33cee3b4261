/*
 * Plots a live waveform: setValue appends one sample and redraws, and onDraw draws the newest
 * samples from the right edge leftward, one unit apart, as many as fit on screen. Samples are
 * clamped to plus or minus peak and scaled against 1.2 times peak so the trace keeps a margin from
 * the top and bottom. isRefrsh is cleared while drawChart runs, and showValue and refrshView do
 * nothing while it is false. The constructors cast the Context to Activity.
 */
package telvemex.lib.wuji.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ys.module.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.R;

/**
 * 类LineChartView
 */
@SuppressLint("ResourceAsColor")
public class NewLineChartView extends View {
    private float screenW = 0;
    private float screenH = 0;
    private Paint paint;//画笔
    private boolean isRefrsh = true;


    float unit = 0;//每个点之间的间距
    int samplingRate = 1024;//采样率

    List<Integer> timeValue = new ArrayList<>();

    //当前屏幕最大显示点数量
    private int maxPoint = 0;
    private int peak = 5000;//峰值

    //x轴波形线条宽度
    float px_1 = 1;
    float px_2 = 2;
    float px_3 = 3;
    float px_5 = 5;
    float px_50 = 50;//波形的1/4个格子

    Context context;
    public NewLineChartView(Context context) {
        this(context, null);
    }

    public NewLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLineChartView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;

        paint = new Paint();
        paint.setColor(0xFFFB5F58);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(90));// 转折点平滑过渡的曲线参数
        paint.setStrokeWidth(3);
        // Sample spacing puts 1024 samples across five times the getPxUnitCm value; e.g. a value
        // of 160 gives 5 × 160 / 1024 = 0.78125 px.
        unit = 5.0f * DisplayUtils.getPxUnitCm(((Activity) context))
                / samplingRate;
        px_1 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.DIMEN_1PX),
                ((Activity) context)) / 4;
        px_2 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.DIMEN_2PX),
                ((Activity) context)) / 4;
        px_3 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.DIMEN_3PX),
                ((Activity) context)) / 4;
        px_5 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.DIMEN_5PX),
                ((Activity) context)) / 4;
        px_50 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.DIMEN_50PX),
                ((Activity) context)) / 4;

    }

    @Override
    public void onDraw(Canvas canvas) {
        screenW = this.getWidth();
        screenH = this.getHeight();

        //计算屏幕可以显示点数
        maxPoint = (int) (screenW / unit) + 1;

        if (isRefrsh && timeValue.size() > 0) {
            isRefrsh = false;
            drawChart(canvas);
            isRefrsh = true;
        }

    }

    /**
     * 绘制定性图
     *
     * @param canvas
     */
    public void drawChart(Canvas canvas) {
        Path path = new Path();
        //设置初始X轴值
        float startX = screenW;
        //记录数值的起始位置
        int currentIndex =0;
        // Both branches give size - maxPoint, which is negative while fewer samples than maxPoint
        // are stored.
        if (timeValue.size() % maxPoint == 0) {
            currentIndex = timeValue.size() - maxPoint;//第一次显示时起点位置
        } else {
            currentIndex = timeValue.size() - maxPoint;
        }
        // Walks from the newest sample back while i > currentIndex, so at most maxPoint - 1 are
        // drawn; with 2000 samples and maxPoint 1383 that is indices 1999 down to 618.
        for (int i = timeValue.size() - 1; i > currentIndex; i--) {
            // Reached only when currentIndex is negative; it stops the walk after index 0.
            if (i < 0) {
                break;
            }
            Integer y=timeValue.get(i);
            if (y==null){
                y=0;
            }
            if (y>peak){
                y=peak;
            }else if (y<-peak){
                y=-peak;
            }
            double yPadding =  peak * 1.2;
            // peak 5000 gives yPadding 6000, so a clamped sample of 5000 rises 5000 / 6000, about
            // 0.83, of the half height above the middle.
            double yV = y * screenH / 2 / yPadding;
            float partY = (float) yV;

            if (i == timeValue.size() - 1) {
                // Canvas y grows downward, so positive samples are drawn above the middle line.
                path.moveTo(startX, screenH * 1.0f / 2 - partY);
            } else {
                path.lineTo(startX, screenH * 1.0f / 2 - partY);
            }
            startX -= unit;
        }
        // After the oldest drawn sample the path drops to the middle and runs to x = 0, so any
        // empty space on the left shows a flat baseline.
        path.lineTo(startX,screenH *1.0f/ 2);
        path.lineTo(0,screenH *1.0f/ 2);
        paint.setStrokeWidth(px_2);
        paint.setColor(0xFFFB5F58);
        canvas.drawPath(path, paint);
    }

    /**
     * 添加数值
     *
     * @param value
     */
    public void setValue(Integer value) {
        // Every sample is kept in the list; only the newest maxPoint - 1 reach the screen.
        timeValue.add(value);
        invalidate();
    }

    /**
     * 显示数值
     *
     * @param value
     */
    public synchronized void showValue(ArrayList<Integer> value) {
        if (isRefrsh) {
            timeValue.clear();
            timeValue.addAll(value);
            invalidate();
        }
    }

    /**
     * 清除数据
     */
    public synchronized void clear() {
        timeValue.clear();
        invalidate();
    }
    /**
     * 修改曲线刷新状态
     */
    public void refrshView() {
        if (isRefrsh)
            invalidate();
    }

}
