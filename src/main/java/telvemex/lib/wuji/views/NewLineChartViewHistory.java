/*
 * Draws a stored waveform over a grid. setValue replaces the samples and redraws; onDraw
 * recomputes peak as 15 grid steps, draws the grid, then draws one page of samples from the left
 * edge rightward, unit apart. Samples are split into pages of maxPoint, and the page shown is the
 * last partial page, or the last full one when the count divides evenly. One grid step in height
 * stands for intervalValue, so values map straight onto the grid. isRefrsh is false during a draw,
 * which makes clear() do nothing at that moment.
 */
package telvemex.lib.wuji.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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
public class NewLineChartViewHistory extends View {
    private float screenW = 0;
    private float screenH = 0;
    private Paint paint;//画笔
    private boolean isRefrsh = true;

    // 网格的Y轴单元
    float unitY = 0;
    // 网格的X轴单元
    float unitWidth = 0;

    List<Integer> timeValue = new ArrayList<>();

    //当前屏幕最大显示点数量
    private int maxPoint = 0;

    private int peak = 2000;//峰值，即波形图的纵轴最大坐标值，幅值
    private int intervalValue = 100;//每个格子代表的数值
    private boolean isDraw = true;

    float unit;//每个点之间的间距

    Canvas canvas;
    float startW;
    float startH;
    //网格线计数
    int lineIndex = 0;

    //x轴波形线条宽度
    float px_1 = 1;
    float px_2 = 2;
    float px_3 = 3;
    float px_5 = 5;
    float px_50 = 50;

    Context context;

    public NewLineChartViewHistory(Context context) {
        this(context, null);
    }

    public NewLineChartViewHistory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLineChartViewHistory(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setPathEffect(new CornerPathEffect(20));// 转折点平滑过渡的曲线参数
        paint.setStrokeWidth(3);
        // Horizontal and vertical grid steps are both a fifth of the getPxUnitCm value, so the
        // grid cells are square.
        unitWidth = (float) DisplayUtils.getPxUnitCm(((Activity) context)) / 5;
        unitY = (float) DisplayUtils.getPxUnitCm(((Activity) context)) / 5;

        // 5 × getPxUnitCm / 50 is half a grid step, so two samples fall in each grid column.
        unit = 5.0f * DisplayUtils.getPxUnitCm(((Activity) context))
                / 50;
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

        // With intervalValue 100 this is 1500, fifteen grid steps either side of the middle.
        peak = intervalValue * 15;//峰值

        px_50 = unitY * 2;
        this.canvas = canvas;
        //计算屏幕可以显示点数
        maxPoint = (int) (screenW / unit) + 1;
        isRefrsh = false;
        // The grid is drawn first so the trace lies on top of it.
        drawLinear(canvas);
        drawChartNew(canvas);
        isRefrsh = true;

    }

    /**
     * 绘制定性图
     *
     * @param canvas
     */
    public void drawChartNew(Canvas canvas) {
        Path path = new Path();
        // Y坐标值
        int value;
        //设置初始X轴值
        float startX = 0;
        //记录数值的起始位置
        int currentIndex = timeValue.size() % maxPoint == 0 ? timeValue.size()
                - maxPoint : ((timeValue.size() / maxPoint) * maxPoint);
        currentIndex = currentIndex + 1;
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        for (int i = currentIndex; i < timeValue.size(); i++) {
            // Each get is unboxed for the comparison, so a null entry throws NullPointerException.
            if (timeValue.get(i) > peak) {
                value = peak;
            } else if (timeValue.get(i) < -peak) {
                value = -peak;
            } else {
                value = timeValue.get(i);
            }
            // A value of 250 becomes 250 / 100 = 2.5 grid steps above the middle.
            double yV = value * 1.0 / intervalValue * unitY;
            float partY = (float) yV;

            // The first point of the page starts the path at x = 0; each later point moves one
            // unit right.
            if (i - currentIndex == 0) {
                path.moveTo(startX, screenH * 1.0f / 2 - partY);
            } else {
                path.lineTo(startX + unit, screenH * 1.0f / 2 - partY);
                startX = startX + unit;
            }
        }
        paint.setStrokeWidth(px_3);
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
    }


    /**
     * 绘制网格线
     */
    private void drawLinear(Canvas canvas) {
        paint.setStrokeWidth(px_5);// 设置线宽
        paint.setColor(Color.rgb(168, 217, 160));
        startW = screenW;
        startH = screenH / 2;
        lineIndex = 1;
        startH -= unitWidth;
        //绘制y轴-上半部分
        while (startH > 0) {
            if (lineIndex % 5 == 0) {
                paint.setStrokeWidth(px_2);// 设置线宽
            } else {
                paint.setStrokeWidth(px_1);
            }
            canvas.drawLine(0, startH, screenW, startH, paint);
            startH -= unitWidth;
            lineIndex++;
        }
        startH = screenH / 2;
        lineIndex = 1;
        startH += unitWidth;
        //绘制y轴-下半部分
        while (startH < screenH) {
            if (lineIndex % 5 == 0) {
                paint.setStrokeWidth(px_2);// 设置线宽
            } else {
                paint.setStrokeWidth(px_1);
            }
            canvas.drawLine(0, startH, screenW, startH, paint);
            startH += unitWidth;
            lineIndex++;
        }
        lineIndex = 0;
        //绘制x轴从右往左
        while (startW >= 0) {
            if (lineIndex % 5 == 0) {
                paint.setStrokeWidth(px_2);// 设置线宽
            } else {
                paint.setStrokeWidth(px_1);
            }
            // Vertical lines run 2 × intervalValue pixels past the view's height.
            canvas.drawLine(startW, 0, startW, screenH + 2 * intervalValue, paint);
            startW -= unitWidth;
            lineIndex++;
        }
        paint.setStrokeWidth(px_2);// 设置线宽
        // The middle axis is drawn last, at px_2, over the grid.
        canvas.drawLine(0, screenH / 2, screenW, screenH / 2, paint);
    }

    /**
     * 显示数值
     */
    public void setValue(ArrayList<Integer> value) {
        timeValue.clear();
        // Entries are copied into this view's own list, so later changes to the caller's list are
        // not drawn; unlike clear(), this replaces data even during a draw.
        timeValue.addAll(value);
        invalidate();
    }

    /**
     * 清除数据
     */
    public synchronized void clear() {
        if (isRefrsh) {
            timeValue.clear();
            invalidate();
        }
    }
}
