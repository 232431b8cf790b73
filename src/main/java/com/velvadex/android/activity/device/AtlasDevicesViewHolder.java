package com.velvadex.android.activity.device;

import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * The connected-shoe card of the apps and devices list.
 */
public class AtlasDevicesViewHolder extends BaseViewHolder {
    private final ImageView image;

    public AtlasDevicesViewHolder(View itemView, final Listener listener) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.card_image);
        View clickTarget = itemView.findViewById(R.id.card_action) != null ? itemView.findViewById(R.id.card_action) : itemView;
        clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(getAdapterPosition());
            }
        });
    }

    public void bind(int imageResId) {
        image.setImageResource(imageResId);
    }

    public interface Listener {
        void onClick(int position);
    }
}
