/*
 * Touch listener that feeds every event to a GestureDetector and turns horizontal flings into
 * onSwipeLeft or onSwipeRight calls. Those two are empty hooks for subclasses to override, and
 * vertical flings trigger nothing.
 */
package app.dialogs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {

    private final GestureDetector gDetector;

    public SwipeListener(Context ctx){
        gDetector = new GestureDetector(ctx, new GestureListener());
    }

    public void onSwipeLeft() {

    }

    public void onSwipeRight() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true claims the gesture; otherwise the detector would not get the later events
         * it needs to report a fling.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // A fling counts as horizontal only when X travel exceeds Y travel. For example,
                // diffX -150, diffY 40 and velocityX -300 clear both 100 thresholds and call
                // onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                }
                else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    // vertical swipes are not handled
                }

                // True is returned for every fling handled without an exception, even when no
                // swipe fired.
                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
                result = false;
            }
            return result;
        }


    }

}
