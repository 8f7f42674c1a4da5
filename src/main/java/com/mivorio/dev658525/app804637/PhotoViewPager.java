/*
 * A ViewPager with the two constructors needed to build it in code or inflate it from layout XML,
 * plus one untyped package-private field.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    /** Cleared by the activity once a page is selected; nothing else reads it. */
    Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
