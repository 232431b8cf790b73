/*
 * Shows or hides a toolbar strip to match the state the screen asks for. The wanted visibility and
 * the strip view are stored apart and joined in updateGradientStrip, so setGradientStripVisibility
 * and setToolbarGradientStrip work in either order. register and unregister keep a flag so the
 * event bus is never joined or left twice.
 */
package com.velvadex.android.activity.core;

import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.event.EventBus;

import javax.inject.Inject;

/**
 * Keeps the toolbar's gradient strip (the connected-shoe indicator under the app bar) in the state
 * the hosted screen asks for.
 */
public class ShoeConnectionStateController {
    private final EventBus eventBus;
    private View toolbarGradientStrip;
    /**
     * Visible unless a screen asks otherwise, so a newly attached strip starts shown.
     */
    private boolean gradientStripVisible = true;
    private boolean registered;

    @Inject
    public ShoeConnectionStateController(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public ShoeConnectionStateController setAppBarLogo(ImageView appBarLogo) {
        // Returns this so setter calls can be chained.
        return this;
    }

    public ShoeConnectionStateController setToolbarGradientStrip(View toolbarGradientStrip) {
        this.toolbarGradientStrip = toolbarGradientStrip;
        // The stored visibility is applied at once, even if it was set before any strip existed.
        updateGradientStrip();
        return this;
    }

    public void setGradientStripVisibility(boolean visible) {
        gradientStripVisible = visible;
        updateGradientStrip();
    }

    public void register() {
        // Calling this again while registered does nothing, so the bus never holds this object
        // twice.
        if (!registered) {
            eventBus.register(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            eventBus.unregister(this);
            registered = false;
        }
    }

    private void updateGradientStrip() {
        // With no strip yet, only the stored flag changes.
        if (toolbarGradientStrip != null) {
            toolbarGradientStrip.setVisibility(gradientStripVisible ? View.VISIBLE : View.GONE);
        }
    }
}
