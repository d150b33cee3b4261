package telvemex.lib.wuji.activity.check;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {
        // Scale is 1.2 for the centred page (position 0) and falls to 1.0 at ±1. Pages further
        // out on either side stay at 1.0.
        if (position >= -1f && position <= 1f) { // [-1,1]
            // Enlarge the page the closer it is to the center
            float scaleValue = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleValue);
            // Side pages are nudged toward the centre by twice their scale in pixels. At exactly 0
            // neither branch runs, so the previous translation stays.
            if(position > 0){
                float translationXValue = -scaleValue* 2;
                page.setTranslationX(translationXValue);
            }else if(position < 0){
                float translationXValue = scaleValue * 2;
                page.setTranslationX(translationXValue);
            }

            page.setScaleY(scaleValue);
        } else {
            // This page is way off-screen to the left or right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);

        }
    }

}
