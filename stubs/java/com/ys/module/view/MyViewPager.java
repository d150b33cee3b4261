// Stand-in for the maker's MyViewPager: the support ViewPager, usable in XML layouts.
package com.ys.module.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
