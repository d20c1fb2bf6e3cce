package com.evsalin.beauty.photostack.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user arrange one picture: one finger drags it, two fingers scale and turn it. Each
 * picture needs its own listener, as the gesture state is kept here.
 */
public class MultiTouchListener implements View.OnTouchListener {

    // Last position of the dragging finger.
    private float lastX, lastY;
    // Finger spacing and angle, and the view's scale and rotation, when the second finger went down.
    private float startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event is read in the parent's coordinates, which do not move with the view.
        MotionEvent inParent = MotionEvent.obtain(event);
        inParent.transform(view.getMatrix());

        switch (inParent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = inParent.getX();
                lastY = inParent.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (inParent.getPointerCount() == 2) {
                    startSpacing = spacing(inParent);
                    startAngle = angle(inParent);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on dragging from where it is.
                int stays = inParent.getActionIndex() == 0 ? 1 : 0;
                lastX = inParent.getX(stays);
                lastY = inParent.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inParent.getPointerCount() >= 2) {
                    float scale = startScale * spacing(inParent) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(inParent) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + inParent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + inParent.getY() - lastY);
                    lastX = inParent.getX();
                    lastY = inParent.getY();
                }
                break;
        }
        inParent.recycle();
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
