/*
 * Draws a smoothed line chart of a weight series, with a gradient-filled area beneath it. The
 * chart is painted once into an off-screen bitmap, and onDraw only copies that bitmap to the
 * screen. updateData stores the values, derives the vertical range from their extremes and the
 * target weight, then clears and redraws the bitmap. onMeasure rebuilds the bitmap and gradients
 * at the measured size and draws again, so data set before layout appears after the first non-zero
 * measurement. The bitmap, its canvas, the two reused paths and the min/max range are state shared
 * by these methods.
 */
package telvemex.lib.wuji.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import telvemex.lib.wuji.R;

public class AnalysisChartView extends View {
    /**
     * path is the closed outline that gets filled and line is the open curve that gets stroked;
     * drawData resets both before each pass.
     */
    private Path path, line;

    private float leftMargin = 0, rightMargin = 0, topMargin = 0, bottomMargin = 0;
    private float lineMarginH = 0; // 曲线左右边距
    private float circleR = 10;

    private int maskStartColor = 0, maskEndColor = 0;
    private int lineStartColor = 0, lineEndColor = 0;

    private Bitmap bitmap = null;
    private Canvas bmpCanvas = null;

    private int totalWidth = 0, totalHeight = 0;            // 总视图的宽度，高度

    LinearGradient maskLg = null, lineLg = null;            // 线性渐变

    int dayCount = 24;
    float xDisAdd = 0;                                      // X轴 距离增加量

    /**
     * A weight equal to maxValue maps to the top of the plot band and one equal to minValue to its
     * bottom; updateData overwrites both.
     */
    private double maxValue = 80d, minValue = 0;      // 表格的最大，最小值

    // 最大，最小 体重 以及 Kg单位的最大，最小体重 以及 目标体重
    private double maxWeight = 80, minWeight = 80 * 0, maxWeightKgFlag = 0, minWeightKgFlag = 0;
    private double userTargetWeightKgFlag = 60;

    private int maxWeightIndex = 0, minWeightIndex = 0;         // 最大，最小 体重索引
    private float lineWidth = 0;                                // 线宽

    private List<Float> weightArrList = new ArrayList<Float>();

    public AnalysisChartView(Context context) {
        super(context);

        init(context);
    }

    /**
     * Reads the four gradient colours from XML attributes, each defaulting to the white colour
     * resource, and recycles the TypedArray before init runs.
     */
    public AnalysisChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 获取 AnalysisChartView 的 declare-styleable 属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnalysisChartView);


        maskStartColor = typedArray.getColor(R.styleable.AnalysisChartView_maskStartColor, context.getResources().getColor(R.color.white));
        maskEndColor = typedArray.getColor(R.styleable.AnalysisChartView_maskEndColor, context.getResources().getColor(R.color.white));

        lineStartColor = typedArray.getColor(R.styleable.AnalysisChartView_lineStartColor, context.getResources().getColor(R.color.white));
        lineEndColor = typedArray.getColor(R.styleable.AnalysisChartView_lineEndColor, context.getResources().getColor(R.color.white));

        typedArray.recycle();       // 回收

        init(context);
    }


    /**
     * Margins, dot radius, stroke width and horizontal line margin come from dimension resources,
     * so they follow the screen density.
     */
    private final void init(Context context) {
        // 左右 上下留白像素 初始化
        leftMargin = context.getResources().getDimension(R.dimen.DIMEN_10PX);
        rightMargin = context.getResources().getDimension(R.dimen.DIMEN_10PX);
        topMargin = context.getResources().getDimension(R.dimen.DIMEN_60PX);
        bottomMargin = context.getResources().getDimension(R.dimen.DIMEN_60PX);

        circleR = getResources().getDimension(R.dimen.DIMEN_5PX);
        lineWidth = context.getResources().getDimension(R.dimen.DIMEN_4PX);
        lineMarginH = context.getResources().getDimension(R.dimen.DIMEN_8PX);

        line = new Path();
        path = new Path();
    }

    /**
     * 获取布局大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        totalWidth = getMeasuredWidth();
        totalHeight = getMeasuredHeight();

        // Bitmap.createBitmap throws on a zero dimension, so nothing is built until the view has a
        // real size.
        if (totalWidth == 0 || totalHeight == 0) return;

        // 进行渲染
        // 建立渐变
        maskLg = new LinearGradient(0, 50, 0, totalHeight - 50, maskStartColor, maskEndColor, Shader.TileMode.CLAMP);
        lineLg = new LinearGradient(leftMargin, 0, totalWidth - rightMargin, 0, lineStartColor, lineEndColor, Shader.TileMode.CLAMP);

        // The new bitmap replaces the old one, so the current data must be drawn into it again.
        createBitmapAndCanvas();
        drawData();
        invalidate();       // 重绘函数
    }

    /**
     * 绘制操作
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first non-zero measurement there is no bitmap and nothing is painted.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * 建立画布
     */
    private final void createBitmapAndCanvas() {
        bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        bmpCanvas = new Canvas(bitmap);
    }

    /**
     * 根据 各种参数 重绘数据
     */
    private void drawData() {
        if (bmpCanvas == null) return;
        if (weightArrList.size() < 1) return;
        int size = weightArrList.size();
        // Example: height 600 with 60px top and bottom margins gives a 480px box, so per = 24.
        float per = (totalHeight - topMargin - bottomMargin) * 0.05f;            // 上下留空部分 (5%)
        // Continuing the example, totalH = 480 - 24 - 120 = 336, so the curve stays between y=84
        // and y=420 and 120px above the bottom margin remain empty. A weight of 60 with min 50 and
        // max 70 gives per1 = 0.5, and y = 168 + 60 + 24 = 252.
        float totalH = (totalHeight - topMargin - bottomMargin) - per - (totalHeight - topMargin - bottomMargin) * 0.25f;   // 总的高度 (盒子高度的75%减去留空部分)

        if (weightArrList != null && weightArrList.size() > 0) {
            line.reset();
            path.reset();
            // 表格点只有一个
            if (size == 1) {
                // A single value cannot be spread along x, so it is drawn as a horizontal line
                // across the full width with the area below filled down to the bottom margin.
                double per1 = (weightArrList.get(0) - minValue) / (maxValue - minValue);
                float startX = leftMargin;
                float startY = (float) ((1 - per1) * totalH) + topMargin + per;

                path.moveTo(startX, startY);
                path.lineTo(totalWidth - rightMargin, startY);
                path.lineTo(totalWidth - rightMargin, totalHeight - bottomMargin);
                path.lineTo(leftMargin, totalHeight - bottomMargin);

                line.moveTo(startX, startY);
                line.lineTo(totalWidth - rightMargin, startY);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(lineWidth);
                paint.setStyle(Paint.Style.FILL); //充满
                paint.setShader(maskLg);
                bmpCanvas.drawPath(path, paint);
                paint.setShader(lineLg);
                paint.setStyle(Paint.Style.STROKE);
                bmpCanvas.drawPath(line, paint);
                return;
            }
            // Spreads the points evenly between the side margins. Example: width 720 with 10px
            // margins and 8 values gives a step of 700 / 7 = 100, so point i sits at x = 10 +
            // 100i.
            xDisAdd = (totalWidth * 1f - leftMargin - rightMargin) / (size * 1f - 1f);   // 均分
            for (int i = 0; i < size - 1; i++) {
                double per1 = (weightArrList.get(i) - minValue) / (maxValue - minValue);
                float startX = i * xDisAdd + leftMargin;
                float startY = (float) ((1 - per1) * totalH) + topMargin + per;

                double per2 = (weightArrList.get(i + 1) - minValue) / (maxValue - minValue);
                float endX = (i + 1) * xDisAdd + leftMargin;
                float endY = (float) ((1 - per2) * totalH) + topMargin + per;

                Point startPoint = new Point(startX, startY);
                Point endPoint = new Point(endX, endY);

                // Both control points sit at the horizontal midpoint, at the start and end
                // heights. Each segment therefore leaves and enters its points horizontally, and
                // neighbouring segments join without a kink.
                Point cp1 = new Point((startPoint.x + endPoint.x) / 2, startPoint.y);
                Point cp2 = new Point((startPoint.x + endPoint.x) / 2, endPoint.y);

                // The stroke starts a new sub-path at every point.
                line.moveTo(startPoint.x, startPoint.y);
                line.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, endPoint.x, endPoint.y);

                // The fill path is chained with lineTo, so the segments form one continuous
                // outline that can be closed below.
                path.lineTo(startPoint.x, startPoint.y);
                path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, endPoint.x, endPoint.y);
            }

            // Closes the fill area: down to the bottom margin on the right, across to the left,
            // and back up to the first point's height.
            float maxY = totalHeight - bottomMargin;
            path.lineTo(totalWidth - rightMargin, maxY);
            path.lineTo(leftMargin, maxY);
            float startPer = (float) ((weightArrList.get(0) - minValue) / (maxValue - minValue));
            path.lineTo(leftMargin, ((1 - startPer) * totalH) + topMargin + per);

            // One paint is used twice: first filled with the vertical mask gradient, then stroked
            // at lineWidth with the horizontal gradient, so the line lies on top of the fill.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.FILL); //充满
            paint.setShader(maskLg);
            bmpCanvas.drawPath(path, paint);
            paint.setShader(lineLg);
            paint.setStyle(Paint.Style.STROKE);
            bmpCanvas.drawPath(line, paint);
        }
    }

    /**
     * 清空画布
     */
    private void clearCanvas() {
        if (bmpCanvas == null) return;
        // CLEAR mode resets every pixel to fully transparent. drawData paints over whatever is
        // already in the bitmap, so old curves would remain without this.
        bmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * 更新数据
     *
     * @param weightArr 体重列表，按次序排列
     */
    public final void updateData(List<Float> weightArr, float targetWeight) {
        LogUtils.e("=======================");
        LogUtils.e("updateData         ====" + targetWeight);
        LogUtils.e("=======================");
        // Values are copied into the view's own list, so later changes to the caller's list do not
        // alter the chart.
        weightArrList.clear();

        this.userTargetWeightKgFlag = targetWeight;
        // 管理数据类添加 体重数据列表
        if (weightArr != null) {
            for (Float weight : weightArr) {
                weightArrList.add(weight);
            }
        }

        if (weightArr != null && weightArr.size() > 0) {
            if (weightArrList != null && weightArrList.size() > 0) {
                // 基于重量排序
                List<Float> sortedWeights = new ArrayList<>();
                for (Float weight : weightArrList) {
                    sortedWeights.add(weight);
                }
                // Sorts in descending order by comparing values scaled by 1000, so index 0 holds
                // the largest weight and the last index the smallest; weights closer than 0.001
                // compare as equal.
                Collections.sort(sortedWeights, new Comparator<Float>() {
                    public int compare(Float a, Float b) {
                        return (int) (b * 1000 - a * 1000);
                    }
                });

                // 获取最大，最小数据的索引
                int size = weightArrList.size();
                maxWeight = sortedWeights.get(0).floatValue();
                // The target weight widens the range so it always falls on the scale. Example:
                // weights 62 to 70 with target 60 give min 60 and max 70.
                if (maxWeight < targetWeight) {
                    maxWeight = targetWeight;
                }
                this.maxValue = maxWeight;
                this.maxWeightKgFlag = maxWeight;

                minWeight = sortedWeights.get(sortedWeights.size() - 1).floatValue();
                if (minWeight > targetWeight) {
                    minWeight = targetWeight;
                }
                this.minValue = minWeight;
                this.minWeightKgFlag = minWeight;
                // All values equal give a range of 1, so the flat line is still drawn.
                if (maxValue == minValue) {
                    maxValue = minValue + 1;
                }

                // When a weight occurs more than once, the last occurrence sets the index. If an
                // extreme came from the target weight, no value matches and the index keeps its
                // earlier value.
                for (int i = 0; i < size; i++) {
                    if (weightArrList.get(i) == maxWeight) {
                        maxWeightIndex = i;
                    }

                    if (weightArrList.get(i) == minWeight) {
                        minWeightIndex = i;
                    }
                }
            }
        }


            // Runs even for null or empty input, so the previous chart is erased; drawData then
            // returns early because the list is empty.
            clearCanvas();
            drawData();
            invalidate();
    }

    /**
     * Holds a single x/y position used to build the curve segments and their control points.
     */
    class Point implements Serializable {
        public float x, y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
