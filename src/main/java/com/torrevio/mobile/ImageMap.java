/*
 * Keeps the map's areas as two parallel lists read once at construction, plus a map of highlighted
 * areas that onDraw paints over the image. Drawing and tapping both go through the image matrix:
 * onDraw transforms the canvas into image pixels to draw area rectangles, and onTouchEvent inverts
 * it to bring a tap back into image pixels before testing areas. Callers turn element ids into
 * area ids with getAreaId and back with getDataId.
 */
package com.torrevio.mobile;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torrevio.mobile.imagemap.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the map image with areas read from the XML resource of its "map" attribute, each
 * {@code <area data="element id" coords="left,top,right,bottom"/>} in image pixels; the area id is
 * the area's position in that file. A tap inside an area is told to the listener.
 */
public class ImageMap extends ImageView {

    /**
     * Shared paints callers can pass to showAreas; the first also supplies the default selection
     * colour.
     */
    public static final PaintType PAINT_TYPE_DEFAULT = new PaintType(0x9900a000, Paint.Style.FILL);
    public static final PaintType PAINT_TYPE_DEFAULT_RED = new PaintType(0x99e00000, Paint.Style.FILL);

    /**
     * Parallel lists: index i of each is area i, its rectangle in image pixels and its element id.
     */
    private final List<RectF> areas = new ArrayList<RectF>();
    private final List<Integer> dataIds = new ArrayList<Integer>();
    /** Highlighted areas and how each is painted. */
    final Map<Integer, PaintType> shownAreas = new LinkedHashMap<Integer, PaintType>();
    private final PaintType selection;
    private final float selectionPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageMapListener listener;

    public ImageMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageMap);
        // A selectionType of 0, its default, fills; any other value strokes.
        selection = new PaintType(a.getColor(R.styleable.ImageMap_selectionColor, PAINT_TYPE_DEFAULT.color),
                a.getInt(R.styleable.ImageMap_selectionType, 0) == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
        selectionPadding = a.getDimension(R.styleable.ImageMap_selectionPadding, 0);
        // Default width of 2 pixels; it shows only in stroke style.
        paint.setStrokeWidth(a.getDimension(R.styleable.ImageMap_selectionStrokeWidth, 2));
        int map = a.getResourceId(R.styleable.ImageMap_map, 0);
        a.recycle();
        // Without a map resource the view has no areas and every tap finds nothing.
        if (map != 0) {
            readAreas(context.getResources().getXml(map));
        }
    }

    private void readAreas(XmlResourceParser parser) {
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "area".equals(parser.getName())) {
                    // A missing attribute, fewer than four numbers or a non-number throws, and any
                    // such error becomes the IllegalStateException below; the parser is closed
                    // either way.
                    String[] c = parser.getAttributeValue(null, "coords").split(",");
                    areas.add(new RectF(Float.parseFloat(c[0]), Float.parseFloat(c[1]),
                            Float.parseFloat(c[2]), Float.parseFloat(c[3])));
                    dataIds.add(Integer.valueOf(parser.getAttributeValue(null, "data")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to read map areas.", e);
        } finally {
            parser.close();
        }
    }

    public void setImageMapListener(ImageMapListener listener) {
        this.listener = listener;
    }

    /**
     * @return the area of the element, or -1 if it has none
     */
    public int getAreaId(int dataId) {
        // indexOf compares boxed Integers by equals, so the first area with that element id is
        // returned.
        return dataIds.indexOf(dataId);
    }

    public int getDataId(int areaId) {
        // An area id outside the list throws IndexOutOfBoundsException.
        return dataIds.get(areaId);
    }

    public void showArea(int areaId) {
        shownAreas.clear();
        // Replaces any earlier highlights with this one area in the selection paint.
        shownAreas.put(areaId, selection);
        invalidate();
    }

    public void showAreas(int[] areaIds, PaintType[] paintTypes) {
        shownAreas.clear();
        for (int i = 0; i < areaIds.length; i++) {
            // paintTypes needs at least as many entries as areaIds; a repeated area keeps its
            // first place in drawing order but takes the last paint given.
            shownAreas.put(areaIds[i], paintTypes[i]);
        }
        invalidate();
    }

    public void reset() {
        shownAreas.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting counts; without a listener taps are ignored but still consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            Matrix toImage = new Matrix();
            // Inverting maps view pixels, after padding is removed, back to image pixels: with the
            // image scaled by 2 and no padding, a tap at (200, 100) becomes (100, 50).
            getImageMatrix().invert(toImage);
            float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            toImage.mapPoints(point);
            // Overlapping areas go to the first one in file order.
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).contains(point[0], point[1])) {
                    listener.onAreaClicked(i);
                    break;
                }
            }
        }
        // Returning true even for ACTION_DOWN is what lets the view receive the later ACTION_UP.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved and restored so the padding translation and the image matrix stay limited to the
        // highlights.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        // Areas are drawn in insertion order, so later ones cover earlier ones.
        for (Map.Entry<Integer, PaintType> area : shownAreas.entrySet()) {
            // A copy is inset so the stored area is unchanged; the negative inset grows it by
            // selectionPadding on every side, measured in image pixels because the canvas is
            // already transformed.
            RectF bounds = new RectF(areas.get(area.getKey()));
            bounds.inset(-selectionPadding, -selectionPadding);
            paint.setColor(area.getValue().color);
            paint.setStyle(area.getValue().style);
            canvas.drawRect(bounds, paint);
        }
        canvas.restore();
    }
}
