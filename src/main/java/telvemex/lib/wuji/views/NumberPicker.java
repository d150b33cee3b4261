package telvemex.lib.wuji.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A NumberPicker whose range follows its displayed values: values 0 to length - 1, one per string.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        // The old strings go first, so the range can change without indexing past either array.
        super.setDisplayedValues(null);
        if (displayedValues != null) {
            setMinValue(0);
            setMaxValue(Math.max(displayedValues.length - 1, 0));
        }
        super.setDisplayedValues(displayedValues);
    }
}
