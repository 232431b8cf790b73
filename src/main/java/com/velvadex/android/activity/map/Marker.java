package com.velvadex.android.activity.map;

import android.graphics.Bitmap;
import android.location.Location;

/**
 * A marker on a map: an icon at a location, with an optional title, snippet and accuracy circle.
 */
public interface Marker {

    String getTitle();

    void setTitle(String title);

    String getSnippet();

    void setSnippet(String snippet);

    void setResource(int resourceId);

    void setBitmap(Bitmap bitmap);

    void setLocation(Location location);

    void setRotation(float rotation);

    void setAnchor(float left, float down);

    void setAccuracy(float accuracyRadiusMeters);

    void setVisible(boolean visible);

    boolean isDraggable();

    void setDraggable(boolean isDraggable);

    float getAlpha();

    void setAlpha(float alpha);

    Object getTag();

    void setTag(Object tag);
}
