// Stand-in plumbing for Google Mobile Ads: the ad server can't be had, so every filled ad is this
// plain placeholder, a grey box labelled "Advertisement".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class PlaceholderAd {
    public static final String LABEL = "Advertisement";

    /** Ad unit ids the ad server has no ad for: their loads fail with ERROR_CODE_NO_FILL. */
    public static final Set<String> UNFILLED = new HashSet<>();

    public static TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setText(LABEL);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public static Drawable createDrawable(Context context, int widthPx, int heightPx) {
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(heightPx / 3f);
        canvas.drawText(LABEL, widthPx / 2f, heightPx / 2f + paint.getTextSize() / 3f, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
