/*
 * Shows a vertical scale of five labelled bands inside a rounded outline, with the four boundary
 * values printed to the right and a coloured cursor in the left margin beside the band that
 * currentValue falls in. updateValue stores a value and redraws; onDraw draws the outline, then
 * the boundary lines and texts, then the cursor. bgRect is built in onLayout and every drawing
 * step measures from it. The paint is shared, so style, colour and alignment set by one step carry
 * into the next.
 */
package telvemex.lib.wuji.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.BitmapUtils;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;

public class RangeView extends View {
    private RectF bgRect = null;
    private Paint paint = null;
    private float bgRound = 10;
    private float rightMargin=10;
    private float leftMargin=10;
    private float textSize=10;
    private float currentValue=0.4f;
    /**
     * Labels are read from the application's resources when the view is created, so they follow
     * the locale in force at that time.
     */
    private String[] showRangeText = new String[]{
            MyApp.getApplication().getResources().getString(R.string.autonomic_nerve_1),
            MyApp.getApplication().getResources().getString(R.string.autonomic_nerve_2),
            MyApp.getApplication().getResources().getString(R.string.autonomic_nerve_3),
            MyApp.getApplication().getResources().getString(R.string.autonomic_nerve_4),
            MyApp.getApplication().getResources().getString(R.string.autonomic_nerve_5)};
    /**
     * Thresholds run from high to low; entry i is the boundary under band i.
     */
    private float[] showRangeData = new float[]{3.9f, 1.7f, 0.7f, 0.4f};

    public RangeView(Context context) {
        super(context);
        init(context);
    }

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    //光标图片
    private Bitmap cursorYellowBmp = null;
    private Bitmap cursorGreenBmp = null;
    private Bitmap cursorRedBmp = null;

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        leftMargin=context.getResources().getDimension(R.dimen.DIMEN_60PX);
        rightMargin=context.getResources().getDimension(R.dimen.DIMEN_60PX);
        textSize=context.getResources().getDimension(R.dimen.text_size24);
        bgRound=context.getResources().getDimension(R.dimen.DIMEN_10PX);
        cursorYellowBmp=BitmapUtils.resizeBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_hflf_curcor),(int)context.getResources().getDimension(R.dimen.DIMEN_30PX));
        cursorGreenBmp=BitmapUtils.resizeBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_hflf_green),(int)context.getResources().getDimension(R.dimen.DIMEN_30PX));
        cursorRedBmp=BitmapUtils.resizeBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ico_hflf_red),(int)context.getResources().getDimension(R.dimen.DIMEN_30PX));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The side margins leave room for the cursor on the left and the numbers on the right.
        bgRect = new RectF(leftMargin, 0, getMeasuredWidth() - rightMargin, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgRect(canvas);
        drawLineAndShowData(canvas);
        drawCursor(canvas);
    }

    /**
     * 绘制光标
     *
     * @param canvas
     */
    private void drawCursor(Canvas canvas) {
        int index = getCurrentValueIndex();
        LogUtils.e("view Index=>" + index);
        float height = bgRect.height();
        // With a height of 500 each band is 100 high. The cursor rectangle spans from leftMargin
        // to bgRect.left, which are equal, so the bitmap's right edge meets the outline and it is
        // centred in its band; band 2 gets green, bands 1 and 3 yellow, bands 0 and 4 red.
        float itemHeight = height / showRangeText.length;
        // 获取当前的位置
        RectF rectF = new RectF(leftMargin, index * itemHeight, bgRect.left, itemHeight * (index + 1));

        //根据index来绘制不同颜色的光标
        if (index == 2) {
            //绘制绿色
            canvas.drawBitmap(cursorGreenBmp, rectF.right - cursorGreenBmp.getWidth(), rectF.centerY() - cursorGreenBmp.getHeight() / 2, null);
        } else if (index == 1 || index == 3) {
            //绘制黄色（注意）
            canvas.drawBitmap(cursorYellowBmp, rectF.right - cursorYellowBmp.getWidth(), rectF.centerY() - cursorYellowBmp.getHeight() / 2, null);
        } else {
            //绘制红色（兴奋或虚弱）
            canvas.drawBitmap(cursorRedBmp, rectF.right - cursorRedBmp.getWidth(), rectF.centerY() - cursorRedBmp.getHeight() / 2, null);
        }

    }

    /**
     * 绘制值及辅助线
     *
     * @param canvas
     */
    private void drawLineAndShowData(Canvas canvas) {
        int length = showRangeData.length;
        float height = bgRect.height();
        float itemHeight = height / showRangeText.length;
        paint.setTextSize(textSize);
        // The band texts below leave the paint centred, so the numbers set it back each draw.
        paint.setTextAlign(Paint.Align.LEFT);

        // Line i sits at the bottom of band i, e.g. 3.9 at y = 100 for a height of 500, with its
        // number shifted down half a text size to sit about level with it.
        for (int i = 0; i < length; i++) {
            canvas.drawLine(bgRect.left, itemHeight * (i + 1), bgRect.right, itemHeight * (i + 1), paint);
            String text = String.format("%.1f", showRangeData[i]);
            // 数字绘制在线的右边
            canvas.drawText(text, bgRect.right + textSize / 2, itemHeight * (i + 1) + textSize / 2, paint);
        }
        //绘制各区间文字
        int textCount = showRangeText.length;
        for (int i = 0; i < textCount; i++) {
            RectF rectF = new RectF(bgRect.left, i * itemHeight, bgRect.right, itemHeight * (i + 1));
            String text = showRangeText[i];
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // metrics.top is negative and metrics.bottom positive, so this baseline puts the
            // middle of the text at the band's vertical middle.
            float y = (rectF.bottom + rectF.top - metrics.bottom - metrics.top) / 2;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, rectF.centerX(), y, paint);
        }
    }

    /**
     * 绘制背景边框
     *
     * @param canvas
     */
    private void drawBgRect(Canvas canvas) {
        // Stroke style and black colour stay set for the lines and text drawn after this.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(bgRect, bgRound, bgRound, paint);
    }

    /**
     * 根据当前值获取位置索引
     *
     * @return
     */
    private int getCurrentValueIndex() {
        int index = 0;
        for (int i = 0; i < showRangeData.length - 1; i++) {
            // E.g. 1.0 fails at i = 0 (not above 1.7) and matches at i = 1, giving band 2; a value
            // above 3.9 matches nothing and stays in band 0.
            if (currentValue <= showRangeData[i] && currentValue > showRangeData[i + 1]) {
                index = i + 1;
                break;
            }
        }
        // Values at or below 0.4 go to the last band, index 4; exactly 0.4, the default
        // currentValue, lands here because the loop's strict > rejected it.
        if (currentValue <= showRangeData[showRangeData.length - 1]) {
            index = showRangeData.length;
        }
        return index;
    }

    /**
     * Any float is accepted; getCurrentValueIndex maps it to one of the five bands on the next
     * draw.
     */
    public void updateValue(float value){
        this.currentValue=value;
        invalidate();
    }
}
