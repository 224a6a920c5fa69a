package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

/**
 * Stand-in for the Baidu map SDK's map view. It draws no map: it holds the map surface (child 0),
 * the logo (child 1) and the zoom controls (child 2), lays out views added with
 * MapViewLayoutParams at their geographic position, and hands taps to its BaiduMap. performClick
 * taps the centre of the view.
 */
public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(this);
    private float tapX = -1, tapY = -1;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("百度地图");
        addView(logo);
        ZoomControls zoom = new ZoomControls(context);
        zoom.setOnZoomInClickListener(new ZoomClickListener(1));
        zoom.setOnZoomOutClickListener(new ZoomClickListener(-1));
        addView(zoom);
        setClickable(true);
    }

    public final BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, which draws no map; the real MapView resumes map rendering here.
     */
    public final void onResume() {
    }

    /**
     * Empty in this stub; the real MapView pauses map rendering here.
     */
    public final void onPause() {
    }

    /**
     * Only drops the overlays in this stub; the real MapView also releases its map engine here.
     */
    public final void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        float x = tapX < 0 ? getWidth() / 2f : tapX;
        float y = tapY < 0 ? getHeight() / 2f : tapY;
        tapX = tapY = -1;
        map.onTap(x, y);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            LayoutParams params = child.getLayoutParams();
            int left, top;
            if (params instanceof MapViewLayoutParams && ((MapViewLayoutParams) params).position != null) {
                PointF p = map.toScreen(((MapViewLayoutParams) params).position);
                left = (int) p.x - w / 2;
                top = (int) p.y - h + ((MapViewLayoutParams) params).yOffset;
            } else if (i == 0) {
                left = 0;
                top = 0;
            } else {
                left = child instanceof ZoomControls ? width - w : 0;
                top = height - h;
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    private class ZoomClickListener implements OnClickListener {
        private final int step;

        ZoomClickListener(int step) {
            this.step = step;
        }

        @Override
        public void onClick(View v) {
            map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.getMapStatus().zoom + step));
        }
    }
}
