/*
 * Draws a grid of horizontal and vertical lines spaced unit pixels apart, with every fifth line
 * drawn at px_2 width and the rest at px_1. Horizontal lines step outward from the vertical middle
 * in both directions, vertical lines step leftward from the right edge, and a final line marks the
 * middle itself. The constructors cast the Context to Activity, so the view must be created from
 * an Activity.
 */
package telvemex.lib.wuji.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ys.module.utils.DisplayUtils;

import telvemex.lib.wuji.R;

/**
 * 类GriddingLinearView
 */
@SuppressLint("ResourceAsColor")
public class GriddingLinearView extends View {
    float startW;
    float startH;

    private float screenW = 0;
    private float screenH = 0;

    float unit;

    //网格线计数
    int lineIndex = 0;

    //x轴网格线条宽度
    float px_1 = 1;
    float px_2 = 2;
    float px_3 = 3;
    float px_5 = 5;

    private Paint paint = new Paint();//画笔

    public GriddingLinearView(Context context) {
        this(context, null);
    }

    public GriddingLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GriddingLinearView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setColor(0x55FB5F58);
        paint.setStrokeWidth(3);
        // Line spacing is a quarter of the value DisplayUtils.getPxUnitCm returns.
        unit = DisplayUtils.getPxUnitCm(((Activity) context))
                / 4f;
        // All four widths are derived from the same cut_linear_value dimension divided by 4, so
        // thick and thin lines end up the same width.
        px_1 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.cut_linear_value),
                ((Activity) context)) / 4;
        px_2 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.cut_linear_value),
                ((Activity) context)) / 4;
        px_3 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.cut_linear_value),
                ((Activity) context)) / 4;
        px_5 = (float) DisplayUtils.dp2px(
                getResources().getDimension(R.dimen.cut_linear_value),
                ((Activity) context)) / 4;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Size is read on every draw, so a resized view needs no extra handling.
        screenW = this.getWidth();
        screenH = this.getHeight();

        drawLinear(canvas);

    }

    /**
     * 绘制网格线
     */
    private void drawLinear(Canvas canvas) {
        startW = screenW;
        startH = screenH / 2;
        lineIndex = 1;
        // Starting one step off the middle leaves the middle line to the final drawLine call.
        startH -= unit;
        //绘制y轴-上半部分
        while (startH > 0) {
            // lineIndex starts at 1 for the first line off the middle, so the thick lines sit 5,
            // 10, 15 steps above and below it.
            if (lineIndex % 5 == 0) {
                paint.setStrokeWidth(px_2);// 设置线宽
            } else {
                paint.setStrokeWidth(px_1);
            }
            canvas.drawLine(0, startH, screenW, startH, paint);
            startH -= unit;
            lineIndex++;
        }
        startH = screenH / 2;
        lineIndex = 1;
        startH += unit;
        //绘制y轴-下半部分
        while (startH < screenH) {
            if (lineIndex % 5 == 0) {
                paint.setStrokeWidth(px_2);// 设置线宽
            } else {
                paint.setStrokeWidth(px_1);
            }
            canvas.drawLine(0, startH, screenW, startH, paint);
            startH += unit;
            lineIndex++;
        }
        // Counting from 0 makes the line at the right edge thick, then every fifth one to its
        // left; the >= 0 test also draws x = 0 when the width is an exact multiple of unit.
        lineIndex = 0;
        //绘制x轴从右往左
        while (startW >= 0) {
            if (lineIndex % 5 == 0) {
                paint.setStrokeWidth(px_2);// 设置线宽
            } else {
                paint.setStrokeWidth(px_1);
            }
            canvas.drawLine(startW, 0, startW, screenH, paint);
            startW -= unit;
            lineIndex++;
        }
        paint.setStrokeWidth(px_1);
        canvas.drawLine(0, screenH / 2, screenW, screenH / 2, paint);
    }

    /**
     * 刷新曲线
     *
     * @param position
     */
    public void refrsh(int position) {
        // position is not used; the call only redraws.
        invalidate();
    }

}
