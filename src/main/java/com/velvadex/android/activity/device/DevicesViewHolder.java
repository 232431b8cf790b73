/*
 * Binds one row of the devices list: an image, a title and an optional status line, with taps
 * reported to a Listener by adapter position. The status reads connected first, then recent, then
 * not connected; a layout without the status view just skips it. Subclasses reuse showStatus and
 * the protected image and title in their own bind methods.
 */
package com.velvadex.android.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * A sensor of the apps and devices list: name and state. The branded cards bind their own way.
 */
public class DevicesViewHolder extends BaseViewHolder {
    protected final ImageView image;
    protected final TextView title;
    private final TextView status;

    public DevicesViewHolder(View itemView, final Listener listener) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.card_image);
        title = (TextView) itemView.findViewById(R.id.card_title);
        status = (TextView) itemView.findViewById(R.id.card_status);
        // A row that has a card_action view takes taps only there; a row without one takes taps
        // anywhere on it.
        View clickTarget = itemView.findViewById(R.id.card_action) != null ? itemView.findViewById(R.id.card_action) : itemView;
        clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, and RecyclerView returns NO_POSITION for a row
                // that is being removed.
                listener.onClick(getAdapterPosition());
            }
        });
    }

    public void bind(String name, boolean connected, boolean isRecent) {
        title.setText(name);
        showStatus(connected, isRecent);
    }

    public void bind(int imageResId, boolean connected, boolean isRecent) {
        image.setImageResource(imageResId);
        showStatus(connected, isRecent);
    }

    protected void showStatus(boolean connected, boolean isRecent) {
        // status is null when the layout has no card_status view. Example: connected=false and
        // isRecent=true gives the recent text.
        if (status != null) {
            status.setText(connected ? R.string.device_status_connected
                    : isRecent ? R.string.device_status_recent : R.string.device_status_not_connected);
        }
    }

    public interface Listener {
        void onClick(int position);
    }
}
