package com.velvadex.android.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.common.ImageCache;

/**
 * Base of the app's recycler rows. The adapter hands each row the image loader it draws with.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public interface ImageLoader {
        void loadImage(ImageView view, int resource);

        void loadImage(ImageView view, String url);

        void loadImage(ImageView view, String url, int resource);

        ImageCache getCache();
    }

    protected ImageLoader imageLoader;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
