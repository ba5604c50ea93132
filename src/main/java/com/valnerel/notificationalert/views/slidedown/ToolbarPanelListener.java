package com.valnerel.notificationalert.views.slidedown;

import android.view.View;

/**
 * Listener notified as the toolbar panel slides.
 *
 */
public interface ToolbarPanelListener {

    /**
     * touchDuration is elapsed ms only when touching is false. touchTravel is downward travel in
     * px.
     */
    void onSlide(final View toolbarView, final View panelView, final float slideOffset, boolean touching, long touchDuration,
                 float touchTravel, float finalY);

}
