package com.amap.api.maps;

// Stand-in for AMap 3D map SDK com.amap.api.maps.MapView (the map renderer's view): holds the AMap,
// passes the lifecycle to its my-location layer, turns taps into marker or map clicks and shows info windows.

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap aMap;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (aMap == null) {
            aMap = new AMap(this);
        }
        return aMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public void onResume() {
        getMap().resume();
    }

    public void onPause() {
        getMap().pause();
    }

    /**
     * Saves nothing, whereas AMap's MapView stores the map's current state in outState.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        getMap().pause();
        removeAllViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps that move less than 20 px do anything; dragging or pinching moves nothing,
        // unlike AMap's map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    getMap().onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
