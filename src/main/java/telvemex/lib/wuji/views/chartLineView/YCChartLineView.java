/*
 * Draws one or more data lines as smoothed curves with a gradient fill below them and rows of text
 * labels under each data point. The lines are drawn into an offscreen bitmap and onDraw copies
 * that bitmap to the screen. onLayout makes the bitmap, sets the point spacing so seven points fit
 * across the width, and draws. setData replaces the entries and redraws once a canvas exists. When
 * there are more than seven entries, horizontal drags change a shared offset that drawCanvas
 * applies before drawData and drawBottomLine paint the current window.
 */
package telvemex.lib.wuji.views.chartLineView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import telvemex.lib.wuji.R;

public class YCChartLineView extends View {

    private static final String tag = "view YCChartLineView";
    private int totalW;
    private int totalH;


    /**
     * Number of data points that fit across one screen; set to 7 in cfgSomeParameter.
     */
    private int dataInScreenCount;

    /**
     * No assignment to leftMargin or rightMargin appears here, so both stay 0 and points start at
     * the left edge.
     */
    private float leftMargin;

    private float rightMargin;

    private float topMargin;

    private float bottomMargin;

    /**
     * 两个数据点的距离
     */
    private float dataPointSpaceDistance;

    /**
     * Offscreen target for all drawing; created in onLayout, and onDraw only copies it to the
     * screen.
     */
    Bitmap bitmap = null;
    Canvas canvas = null;

    /**
     * Values are mapped linearly from [minValue, maxValue] to [maxHeight, 0]; setData sets
     * maxValue to the data maximum plus 10, and minValue stays 0.
     */
    private float maxValue = 100;
    private float minValue = 0;

    private int pointRadius = 10;
    private int pointCircleColor = Color.RED;



    /**
     * 底部文字高度
     */
    private float bottomTextHeight = 20;

    /**
     * 底部文字行数
     */
    private int labelLineCount = 1;


    private float labelTextSize = 0;


    /**
     * 是否开启触摸可以滑动
     */
    private boolean canTouchEnable = false;

    private List<YCChartLineDataInfo> ycChartLineDataList = new ArrayList<>();

    private Paint paint = null;
    private Paint pointPaint ;


    private boolean isShowBottomLine = true;
    private int bottomLineColor = 0xffe2e0e1;

    private Paint maskPaint = null;

    /**
     * Chooses the fill and end-dot colors: dataTypeHr uses the pink tone, and any other value uses
     * the yellow tone.
     */
    public static final int dataTypeHr = 1;

    public static final int dataTypeBlood =2;
    private int dataLineType = dataTypeHr;

    /**
     * Only stores the type; the new colors show up on the next drawCanvas call.
     */
    public void setDataLineType(int dataLineType) {
        this.dataLineType = dataLineType;
    }

    public YCChartLineView(Context context) {
        super(context);
        init();
    }

    public YCChartLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCChartLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets up the paints and the sizes taken from resources; each label row is 1.3 times the label
     * text size tall.
     */
    private void init() {
        logE(" init ==>");

        paint = new Paint();
        paint.setAntiAlias(true);


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        radius = getResources().getDimension(R.dimen.DIMEN_6PX);


        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);




        topMargin = getResources().getDimension(R.dimen.DIMEN_10PX);
        bottomMargin = getResources().getDimension(R.dimen.DIMEN_10PX);
        labelTextSize = getResources().getDimension(R.dimen.text_size20);
        bottomTextHeight = labelTextSize * 1.3f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Width and height are read here because drawData, drawBottomLine and the scroll clamping
        // all use them.
        totalW = getWidth();
        totalH = getHeight();




        // A new bitmap is made on every layout, so its size always matches the view; drawing
        // before the first layout has no canvas. Bitmap.createBitmap rejects a zero width or
        // height, so a collapsed view keeps its last bitmap.
        if (getWidth() == 0 || getHeight() == 0) return;
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);



        // The spacing must be known before drawCanvas, because drawData divides the scroll offset
        // by it and places every point with it.
        cfgSomeParameter();

        drawCanvas();

    }

    private float radius = 0f;

    /**
     * downX is where the current drag began, lastX is the offset kept from the last release, and
     * tranlateX is the live offset, kept at 0 or below.
     */
    private float downX = 0;
    private float moveX = 0;
    private float tranlateX = 0;
    private float lastX = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With seven or fewer entries, touches are not consumed, so the chart does not scroll.
        if (!canTouchEnable) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();

                break;
            case MotionEvent.ACTION_UP:
                // On release the offset is clamped so the first point never moves right of its
                // start.
                if (tranlateX >= 0) {
                    tranlateX = 0;
                }

                float contentW = ycChartLineDataList.size() * dataPointSpaceDistance;

                // When the content is wider than the view and scrolled too far, the offset snaps
                // so the last point sits at the right edge. Example: 20 points, spacing 120, width
                // 720: contentW=2400, and an offset of -1700 gives 700 ≤ 840, so it becomes
                // 720-2400+120=-1560; the last point at 19*120=2280 then lands at 720.
                if (tranlateX + contentW <= totalW + dataPointSpaceDistance && contentW > totalW) {
                    tranlateX = totalW - contentW + dataPointSpaceDistance;
                } else if (contentW < totalW) {
                    tranlateX = 0;
                }
                // The clamped offset becomes the base for the next drag.
                lastX = tranlateX;
                drawCanvas();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                // The offset follows the finger relative to where the drag began, added to the
                // offset kept from the previous release.
                tranlateX = lastX + (moveX - downX);

                if (tranlateX >= 0) {
                    tranlateX = 0;
                }
                logE("fuck==>"+ycChartLineDataList.size());
                contentW = ycChartLineDataList.size() * dataPointSpaceDistance;
                if (tranlateX + contentW <= totalW + dataPointSpaceDistance && contentW > totalW) {
                    tranlateX = totalW - contentW + dataPointSpaceDistance;
                }
                drawCanvas();
                break;
        }


        return true;
    }

    /**
     * Only the entries in the visible window are drawn, into the translated canvas, so x positions
     * are in content coordinates.
     */
    private void drawData() {
        logE("相对于坐标原点的位置是多少===>" + tranlateX + ":也就是偏移了多少个距离点:" + tranlateX / dataPointSpaceDistance);
        paint.setColor(pointCircleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        if (ycChartLineDataList != null && ycChartLineDataList.size() > 0) {
            paint.setStyle(Paint.Style.FILL);
            int stopIndex = 0;
            int dataCount = ycChartLineDataList.size();


            // 只绘制当前屏幕可见范围内（前后各多留一点）的数据
            int startIndex = 0;
            if (tranlateX < 0) {
                // One extra point is taken on the left so the curve comes in from off screen.
                // Example: offset -1560 and spacing 120 give 13-1=12.
                startIndex = (int) Math.abs(tranlateX / dataPointSpaceDistance) - 1;
                startIndex = startIndex < 0 ? 0 : startIndex;
                // Two points past one screenful are drawn, capped at the data count. Continuing
                // the example: 12+7+2=21, capped to 20, so indices 12 to 19 are drawn.
                int endIndex = startIndex + dataInScreenCount + 2;
                if (endIndex < dataCount) {
                    stopIndex = endIndex;
                } else {
                    stopIndex = dataCount;
                }
            } else {
                startIndex = 0;
                int endIndex = startIndex + dataInScreenCount + 2;
                if (endIndex < dataCount) {
                    stopIndex = endIndex;
                } else {
                    stopIndex = dataCount;
                }
            }


            for (int i = startIndex; i < stopIndex; i++) {
                float x = leftMargin + dataPointSpaceDistance * i;


                paint.setTextSize(labelTextSize);


                List<String> labelList = ycChartLineDataList.get(i).getLabelList();

                List<Integer> labelColorList = ycChartLineDataList.get(i).getLabelColorList();

                // Label rows stack upward from the bottom margin. Example: height 500, bottom
                // margin 10, row height 26, two rows: row 0 starts at y 438 and row 1 at 464.
                for (int k = 0; k < labelLineCount; k++) {
                    float rectTop = totalH - bottomMargin - bottomTextHeight * (labelLineCount - k);
                    float rectBottom = rectTop + bottomTextHeight;
                    Rect rect = new Rect(0, (int) rectTop, totalW, (int) rectBottom);

                    // An entry with fewer labels than labelLineCount leaves its lower rows empty.
                    if (k < labelList.size()) {
                        String labelText = labelList.get(k);


                        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                        // Puts the text baseline so the glyph box is centered vertically in the
                        // row rectangle.
                        int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;

                        paint.setTextAlign(Paint.Align.CENTER);

                        // A non-empty color list is indexed by row, so it needs a color for each
                        // label row drawn; an empty or null list falls back to translucent gray.
                        if (labelColorList != null && labelColorList.size() >= 1) {
                            paint.setColor(labelColorList.get(k));
                        } else {
                            paint.setColor(0x88898a8b);
                        }
                        canvas.drawText(labelText, x, baseline, paint);
                    }

                }
            }

            /**
             * 开始绘制数据曲线
             */
            logE("=========================================");
            logE("开始绘制数据曲线和阴影效果了=================");
            logE("=========================================");

            paint.setStyle(Paint.Style.STROKE);
            // maxHeight is the y of the chart floor, the same y drawBottomLine uses, just above
            // the label rows.
            float maxHeight = totalH - (bottomTextHeight * labelLineCount) - bottomMargin;


            float singleH = dataPointSpaceDistance;


            // The number of lines comes from the first entry, so every entry needs at least that
            // many values, and a non-empty color list needs that many colors.
            int lineCount = ycChartLineDataList.get(0).getDataList().size();
            logE("有几条线==>" + lineCount);

            for (int i = 0; i < lineCount; i++) {

                int startColor ;
                int endColor;

                //线条与渐变颜色
                List<Integer> dataColorList = ycChartLineDataList.get(0).getDataColorList();
                if (dataColorList != null && dataColorList.size() >= 1) {
                    int color = dataColorList.get(i);


                    paint.setColor(color);
                    if (dataLineType == dataTypeHr) {

                        startColor = Color.parseColor("#FF7384");
                        pointPaint.setColor(0xffff7384);

                    }else {

                        startColor = Color.parseColor("#FAD18F");
                        pointPaint.setColor(0xfffad18f);
                    }

                    endColor = Color.WHITE;
                } else {


                    paint.setColor(0xff666768);
                    startColor = Color.RED;
                    endColor = Color.BLACK;

                }


                Path shaderPath = new Path();
                // The vertical gradient runs from the line's tone at the top to the end color, and
                // CLAMP holds the end color below that span.
                LinearGradient shader = new LinearGradient(0, 0, 0, totalH - topMargin - bottomMargin - bottomTextHeight, startColor, endColor, Shader.TileMode.CLAMP);
                maskPaint.setShader(shader);


                float dataNum = (ycChartLineDataList.get(startIndex).getDataList().get(i) - minValue);
                //step1 开始落笔的位置

                float startX = startIndex * singleH;
                // Maps a value to y. Example: maxValue 110, value 55, maxHeight 400 gives
                // (1-0.5)*400=200.
                float startY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;
                // The fill path starts on the floor under the first visible point, then rises to
                // that point.
                shaderPath.moveTo(leftMargin + startX, maxHeight);
                shaderPath.lineTo(leftMargin + startX, startY);

                //step2 
                for (int j = startIndex; j < stopIndex - 1; j++) {
                    dataNum = ycChartLineDataList.get(j).getDataList().get(i) - minValue;
                    float pointCurrenX = j * singleH + leftMargin;
                    float pointCurrenY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;

                    dataNum = ycChartLineDataList.get(j + 1).getDataList().get(i) - minValue;
                    float pointNextX = (j + 1) * singleH + leftMargin;
                    float pointNextY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;
                    /**
                     * 把贝塞尔曲线画的  -- 圆润 --- 一些
                     *
                     * 已当前点和下一点的中点为  point -- controller
                     */
                    PointF currentPoint = new PointF(pointCurrenX, pointCurrenY);
                    PointF nextPoint = new PointF(pointNextX, pointNextY);


                    float mid = (currentPoint.x + nextPoint.x)/2;


                    // Both control points sit at the middle x, each at its own end's height, so
                    // each segment leaves and arrives flat and the curve never overshoots between
                    // two points.
                    PointF controlPoint1 = new PointF(mid, currentPoint.y);
                    PointF controlPoint2 = new PointF(mid, nextPoint.y);
                    shaderPath.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, nextPoint.x, nextPoint.y);

                }

                // Closes the fill shape down to the floor under the last drawn point and back
                // along the floor to the start.
                dataNum = ycChartLineDataList.get(stopIndex - 1).getDataList().get(i) - minValue;
                shaderPath.lineTo(leftMargin + (stopIndex - 1) * singleH, (1 - (dataNum / (maxValue - minValue))) * maxHeight);
                shaderPath.lineTo(leftMargin + (stopIndex - 1) * singleH, maxHeight);
                shaderPath.lineTo(leftMargin + startIndex * singleH, maxHeight);


                // With a single entry there is no area to fill, so only the dot further down is
                // drawn.
                if (ycChartLineDataList.size() > 1) {
                    canvas.drawPath(shaderPath, maskPaint);
                }else {
                    LogUtils.e("只有一个数据点===> 不绘制遮罩层");
                }


                //绘制线条
                Path path = new Path();

                //step2
                for (int j = startIndex; j < stopIndex - 1; j++) {
                    dataNum = ycChartLineDataList.get(j).getDataList().get(i) - minValue;

                    float pointCurrenX = j * singleH + leftMargin;
                    float pointCurrenY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;

                    dataNum = ycChartLineDataList.get(j + 1).getDataList().get(i) - minValue;
                    float pointNextX = (j + 1) * singleH + leftMargin;
                    float pointNextY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;

                    /**
                     * 把贝塞尔曲线画的  -- 圆润 --- 一些
                     *
                     * 已当前点和下一点的中点为  point -- controller
                     */
                    PointF currentPoint = new PointF(pointCurrenX, pointCurrenY);
                    PointF nextPoint = new PointF(pointNextX, pointNextY);


                    float mid = (currentPoint.x + nextPoint.x)/2;


                    PointF controlPoint1 = new PointF(mid, currentPoint.y);
                    PointF controlPoint2 = new PointF(mid, nextPoint.y);
                    // Each segment starts with its own moveTo, but it begins where the previous
                    // one ended, so the line looks continuous.
                    path.moveTo(currentPoint.x,currentPoint.y);
                    path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, nextPoint.x, nextPoint.y);
                }


                // dataNum is left holding the last drawn point's value, which the dot below reuses
                // for its y.
                dataNum = ycChartLineDataList.get(stopIndex - 1).getDataList().get(i) - minValue;
                path.lineTo(leftMargin + (stopIndex - 1) * singleH, (1 - (dataNum / (maxValue - minValue))) * maxHeight);


                paint.setStrokeWidth(getResources().getDimension(R.dimen.DIMEN_2PX));

                if (ycChartLineDataList.size() > 1) {
                    canvas.drawPath(path, paint);

                    //绘制当前数据点
                    if (dataLineType == dataTypeHr) {
                        pointPaint.setColor(0xffff7384);
                    }else {
                        pointPaint.setColor(0xfffad18f);
                    }

                    // The dot marks the last point in the drawn window, which is the last data
                    // point only when the window reaches the end: a colored disc with a white disc
                    // of half the radius on top.
                    float centerX = (stopIndex - 1) * singleH +leftMargin;


                    float centerY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;
                    canvas.drawCircle(centerX, centerY, radius, pointPaint);
                    pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(centerX, centerY, radius/2, pointPaint);


                }else {
                    LogUtils.e("只有一个数据点===> 不绘制数据曲线--->绘制数据点");

                    if (dataLineType == dataTypeHr) {
                        pointPaint.setColor(0xffff7384);
                    }else {
                        pointPaint.setColor(0xfffad18f);
                    }

                    // With one entry, startIndex and stopIndex-1 are both 0, so the dot sits at
                    // the first slot.
                    float centerX = startIndex * singleH +leftMargin;


                    float centerY = (1 - (dataNum / (maxValue - minValue))) * maxHeight;
                    canvas.drawCircle(centerX, centerY, radius, pointPaint);
                    pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(centerX, centerY, radius/2, pointPaint);
                }


            }


        }

    }

    /**
     * Drawn after the canvas is restored, so the floor line spans the full width and does not
     * scroll; it uses whatever stroke drawData last set on the shared paint.
     */
    private final void drawBottomLine() {
        if (isShowBottomLine) {

            paint.setColor(bottomLineColor);
            float bottomLineY = totalH - bottomMargin - bottomTextHeight * labelLineCount;
            canvas.drawLine(0, bottomLineY, totalW, bottomLineY, paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copies the finished bitmap at the view origin; everything is drawn beforehand by
        // drawCanvas.
        canvas.drawBitmap(bitmap, new Matrix(), null);

    }

    private void drawCanvas() {
        // Order matters: clear, shift by the scroll offset, draw the data, then restore so the
        // floor line is drawn unshifted, and last request a redraw of the view.
        clearCanvas();

        canvas.save();
        canvas.translate(tranlateX, 0);

        drawData();

        canvas.restore();
        drawBottomLine();
        postInvalidate();

    }

    private void cfgSomeParameter() {
        dataInScreenCount = 7;
        // Seven points span six gaps. Example: width 720 with zero margins gives 720/6=120.
        dataPointSpaceDistance = (totalW - leftMargin - rightMargin) / (dataInScreenCount - 1f);


    }

    private final void clearCanvas() {
        if (canvas == null) {
            return;
        }

        // CLEAR mode erases every pixel to transparent, whatever color is passed.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
    }


    private void logE(String str) {
        LogUtils.e(tag + " " + str);
    }


    /**
     * 设置数据源
     *
     * @param ycChartLineDataBean
     */
    public void setData(YCChartLineDataBean ycChartLineDataBean) {
        // A null bean leaves the current data and drawing as they are.
        if (ycChartLineDataBean == null) {
            logE("并没有数据！！！！");
            return;
        }
        List<YCChartLineDataInfo> ycChartLineDataLists = ycChartLineDataBean.getYcChartLineDataLists();

        // The entries are copied into the view's own list, and the scroll is reset with them.
        ycChartLineDataList.clear();
        // New data starts unscrolled, so no offset points past its end.
        tranlateX = 0;
        lastX = 0;
        if (ycChartLineDataLists != null) {
            ycChartLineDataList.addAll(ycChartLineDataLists);
        }

        logE("设置的是数据是:" + new Gson().toJson(ycChartLineDataList));
        if (ycChartLineDataLists == null || ycChartLineDataLists.size() < 1) {
            labelLineCount = 1;
            logE("没有数据 只显一行的label吧");
            canTouchEnable = false;
        } else {
            //确定label显示的行数
            labelLineCount = ycChartLineDataLists.get(0).getLabelList().size();
            logE("label行数===>" + labelLineCount);


            List<Float> dataList = new ArrayList<>();
            for (YCChartLineDataInfo info : ycChartLineDataLists) {

                for (Float value : info.getDataList()) {
                    dataList.add(value);
                }

            }

            // The top of the scale is the largest value of every line plus 10. Example: a maximum
            // of 90 gives 100, and a maximum of -20 gives -10, which is replaced with 100.
            maxValue = Collections.max(dataList);
            maxValue += 10;
            if (maxValue <= 0) {
                maxValue = 100;
            }
            // Scrolling is only turned on when the entries do not all fit in one screen of seven
            // points.
            if (ycChartLineDataLists.size() <= 7) {
                canTouchEnable = false;
            } else {
                canTouchEnable = true;
            }
        }
        //刷新View

        if (canvas != null) {
            drawCanvas();
        }
    }

    /**
     * 设置测试用的data
     */
    private void debugData() {
        // Builds 99 entries, each with one empty label, one random value from 0 to 100, one label
        // color and one blue line color, and passes them to setData.
        List<YCChartLineDataInfo> ycChartLineDataLists = new ArrayList<>();
        for (int i = 1; i < 100; i++) {

            List<String> labelList = new ArrayList<>();
            labelList.add("");


            List<Float> dataList = new ArrayList<>();
            dataList.add((float) (Math.random() * 100));

            YCChartLineDataInfo ycChartLineDataInfo = new YCChartLineDataInfo(labelList, dataList);

            List<Integer> labelColorList = new ArrayList<>();
            labelColorList.add(0xffff00ff);
            ycChartLineDataInfo.setLabelColorList(labelColorList);


            List<Integer> dataColorList = new ArrayList<>();
            dataColorList.add(Color.BLUE);
            ycChartLineDataInfo.setDataColorList(dataColorList);

            ycChartLineDataLists.add(ycChartLineDataInfo);

        }


        YCChartLineDataBean ycChartLineDataBean = new YCChartLineDataBean();
        ycChartLineDataBean.setYcChartLineDataLists(ycChartLineDataLists);
        setData(ycChartLineDataBean);
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    /**
     * Only stores the flag; it takes effect on the next drawCanvas call.
     */
    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }
}
