/*
 * Blurs a snapshot of the Google map and sets it as a view's background. blur checks that the map
 * is ready and the view has nonzero size, then requests an asynchronous snapshot. The callback
 * runs a RenderScript intrinsic blur of radius 20 in place on the snapshot bitmap and wraps the
 * result in a BitmapDrawable. The injected application Context supplies both the RenderScript
 * instance and the resources for that drawable.
 */
package com.velvadex.android.map.plugin.google;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.map.plugin.BlurPlugin;

import javax.inject.Inject;

public class GoogleMapBlurPlugin extends BaseGoogleMapPlugin implements BlurPlugin {

    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25, so 20 is inside that range.
     */
    private final static float RADIUS = 20f;

    @ForApplication
    @Inject
    Context context;

    @Override
    public void blur(View view) {
        if (!isMapReady()) {
            MmfLogger.info("GoogleMapPlugin google map is not ready to blur!");
            return;
        } else if (view.getHeight() == 0 || view.getWidth() == 0) {
            MmfLogger.info("GoogleMapPlugin google map does not have width or height");
            return;
        }
        googleMap.snapshot(new MySnapshotReadyCallback(view));
    }

    private class MySnapshotReadyCallback implements GoogleMap.SnapshotReadyCallback {
        private final View view;

        public MySnapshotReadyCallback(View view) {
            this.view = view;
        }

        @SuppressLint("NewApi")
        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            // A null snapshot leaves the view's background unchanged.
            if (bitmap == null) {
                return;
            }

            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-view.getLeft(), -view.getTop());
            canvas.drawBitmap(bitmap, 0, 0, null);

            // A new RenderScript context is made for each snapshot and destroyed at the end of
            // this callback.
            RenderScript rs = RenderScript.create(context);

            Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);

            // U8_4 treats each pixel as four 8-bit channels, the same layout the allocation built
            // from the bitmap uses.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(overlayAlloc);

            blur.setRadius(RADIUS);

            // Input and output are the same allocation, so the blur overwrites it, and copyTo
            // writes the result back into the snapshot bitmap.
            blur.forEach(overlayAlloc);

            overlayAlloc.copyTo(bitmap);

            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));

            // The bitmap already holds the blurred pixels, so the RenderScript resources can be
            // freed.
            rs.destroy();
        }
    }
}
