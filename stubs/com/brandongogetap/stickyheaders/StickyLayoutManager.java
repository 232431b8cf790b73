// Stand-in for the sticky-headers library's StickyLayoutManager: a vertical LinearLayoutManager that pins
// a copy of the last StickyHeader scrolled past to the list's top (in its parent); the next one pushes it up.
package com.brandongogetap.stickyheaders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;

import java.util.List;

public class StickyLayoutManager extends LinearLayoutManager {
    private final StickyHeaderHandler headerHandler;
    private StickyHeaderListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder stickyHolder;
    private int stickyPosition = RecyclerView.NO_POSITION;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
        this.headerHandler = headerHandler;
    }

    public void setStickyHeaderListener(StickyHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        detachHeader();
        recyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            updateHeader(true);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (scrolled != 0) {
            updateHeader(false);
        }
        return scrolled;
    }

    private void updateHeader(boolean rebind) {
        if (recyclerView == null || recyclerView.getAdapter() == null || !(recyclerView.getParent() instanceof ViewGroup)) {
            return;
        }
        List<?> data = headerHandler.getAdapterData();
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || data == null) {
            detachHeader();
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, data.size() - 1); i >= 0; i--) {
            if (data.get(i) instanceof StickyHeader) {
                headerPosition = i;
                break;
            }
        }
        View headerInPlace = headerPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(headerPosition);
        if (headerPosition == RecyclerView.NO_POSITION || (headerInPlace != null && headerInPlace.getTop() >= 0)) {
            detachHeader();
            return;
        }
        if (headerPosition != stickyPosition) {
            detachHeader();
            attachHeader(headerPosition);
        } else if (rebind) {
            bind(headerPosition);
        }
        positionHeader(data, headerPosition);
    }

    @SuppressWarnings("unchecked")
    private void attachHeader(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        stickyHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        stickyPosition = position;
        bind(position);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        parent.addView(stickyHolder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (listener != null) {
            listener.headerAttached(stickyHolder.itemView, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        adapter.bindViewHolder(stickyHolder, position);
        View view = stickyHolder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /** Pinned at the list's top, less the overlap of the next header coming up under it. */
    private void positionHeader(List<?> data, int headerPosition) {
        View view = stickyHolder.itemView;
        float offset = 0;
        for (int i = headerPosition + 1; i < data.size() && i <= findLastVisibleItemPosition(); i++) {
            if (data.get(i) instanceof StickyHeader) {
                View next = findViewByPosition(i);
                if (next != null && next.getTop() < view.getMeasuredHeight()) {
                    offset = next.getTop() - view.getMeasuredHeight();
                }
                break;
            }
        }
        view.setTranslationX(recyclerView.getLeft());
        view.setTranslationY(recyclerView.getTop() + recyclerView.getPaddingTop() + offset);
    }

    private void detachHeader() {
        if (stickyHolder != null) {
            View view = stickyHolder.itemView;
            int position = stickyPosition;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            stickyHolder = null;
            stickyPosition = RecyclerView.NO_POSITION;
            if (listener != null) {
                listener.headerDetached(view, position);
            }
        }
    }
}
