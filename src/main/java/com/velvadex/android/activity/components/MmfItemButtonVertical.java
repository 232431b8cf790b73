/*
 * Builds a clickable block with a title over a description, laid out by createTitleBlock from the
 * base class. No id is involved, so the shared MmfItemButton listener type is used with Void and
 * always gets null as its id.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A clickable row with a title and a description under it.
 */
public class MmfItemButtonVertical extends AbstractItemBase {
    private final String title;
    private final String description;
    private final MmfItemButton.OnClickListener<Void> listener;

    public MmfItemButtonVertical(Context context, String title, String description,
            MmfItemButton.OnClickListener<Void> listener) {
        super(context);
        this.title = title;
        this.description = description;
        this.listener = listener;
    }

    @Override
    public View getView(ViewGroup parent) {
        // A new block is made on each getView call, and each block gets its own click handler.
        LinearLayout block = createTitleBlock(title, description);
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, null);
                }
            }
        });
        return block;
    }
}
