package com.evsalin.beauty.photostack.MultiTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture of a collage. MultiTouchListener moves, scales and turns it through the view's own
 * translation, scale and rotation, which its parent applies when it draws.
 */
public class CollageView extends ImageView {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
