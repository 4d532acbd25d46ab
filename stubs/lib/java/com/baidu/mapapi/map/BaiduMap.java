/* Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain stand-in written for this project; no map tiles are drawn. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a MapView: keeps its centre, zoom, markers and the user's position, and draws the
 * markers and position on a plain background. Dragging pans the map; every touch goes to the
 * touch listener.
 */
public class BaiduMap {
    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private OnMapTouchListener touchListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private float lastX;
    private float lastY;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        view.invalidate();
    }

    /** Moves at once: there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** The current status; its screen point is the view's centre. */
    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public void setOnMapTouchListener(OnMapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    /** Only markers are drawn; other overlays are ignored. */
    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions && ((MarkerOptions) options).position != null) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    /** Removes every marker; the user's position stays. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    void onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            MapStatus status = getMapStatus();
            Point from = new Point(status.targetScreen.x - Math.round(event.getX() - lastX),
                    status.targetScreen.y - Math.round(event.getY() - lastY));
            target = new Projection(status).fromScreenLocation(from);
            view.invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        if (touchListener != null) touchListener.onTouch(event);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFEDEBE4);
        Projection projection = getProjection();
        for (MarkerOptions marker : markers) {
            drawIcon(canvas, marker.icon, projection.toScreenLocation(marker.position));
        }
        if (myLocationEnabled && myLocationData != null) {
            Point at = projection.toScreenLocation(new LatLng(myLocationData.latitude, myLocationData.longitude));
            if (myLocationConfiguration != null && myLocationConfiguration.customMarker != null) {
                drawIcon(canvas, myLocationConfiguration.customMarker, at);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(at.x, at.y, 12, paint);
                paint.setColor(0xFF3385FF);
                canvas.drawCircle(at.x, at.y, 9, paint);
            }
        }
    }

    /** Draws the icon with its bottom centre on the point. */
    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point at) {
        if (icon == null) return;
        Drawable drawable = view.getContext().getResources().getDrawable(icon.resourceId, view.getContext().getTheme());
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 40;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 40;
        drawable.setBounds(at.x - w / 2, at.y - h, at.x + w / 2, at.y);
        drawable.draw(canvas);
    }

    /** Told every touch on the map. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
