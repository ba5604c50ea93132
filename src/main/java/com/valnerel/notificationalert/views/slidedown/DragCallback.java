/*
 * Drives the toolbar drag for ToolbarPanelLayout. It decides which touched child starts a drag and
 * keeps the toolbar's top between the layout's top padding and the point where the toolbar reaches
 * the bottom. On each move it writes panelTop and slideOffset back into the layout, moves the
 * panel with the toolbar and notifies the listener. On release it picks the collapsed or expanded
 * resting place and hands it to the shared dragHelper, whose settling the layout's computeScroll
 * advances frame by frame.
 */
package com.valnerel.notificationalert.views.slidedown;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A View Drag Callback class (for ToolbarPanelLayout).
 *
 */
@SuppressWarnings({ "unused", "RedundantIfStatement", "UnusedParameters" })
class DragCallback extends ViewDragHelper.Callback {

    //*** Declaration of class variables ***************************************************************************************

    /**
     * Instance of the slide layout.
     */
    private final ToolbarPanelLayout toolbarPanel;

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of constructors ******************************************************************************************

    DragCallback(final ToolbarPanelLayout p_toolbarPanelLayout) {

        super();

        toolbarPanel = p_toolbarPanelLayout;

    }

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of standard methods **************************************************************************************

    @Override
    public int clampViewPositionVertical(final View child, final int top, final int dy) {

        // The lower bound on the toolbar's top is the layout's top padding.
        final int topBound = toolbarPanel.getPaddingTop();
        // The upper bound is the layout's height minus the toolbar's height, the same value
        // onLayout stores in slideRange.
        final int bottomBound = toolbarPanel.getHeight() - toolbarPanel.toolbarView.getHeight();

        // With a height of 1000 and a toolbar of 100, a proposed top of 950 becomes 900, and -20
        // becomes the top padding.
        return Math.min(Math.max(top, topBound), bottomBound);

    }

    // ViewDragHelper treats a child as vertically draggable for touch slop only when this range is
    // above zero, so only the toolbar gets a positive value.
    @Override
    public int getViewVerticalDragRange(final View child) {

        return toolbarPanel.isToolbarView(child) ? toolbarPanel.slideRange : -toolbarPanel.slideRange;

    }

    @Override
    public void onViewDragStateChanged(final int state) {

        super.onViewDragStateChanged(state);

    }

    @Override
    public void onViewPositionChanged(final View changedView, final int left, final int top, final int dx,
                                      final int dy) {

        // This is the same field onLayout reads, so a relayout in the middle of a drag keeps the
        // toolbar where the drag put it.
        toolbarPanel.panelTop = top;

        // A top of 450 with a slideRange of 900 gives an offset of 0.5.
        toolbarPanel.slideOffset = (float)top / toolbarPanel.slideRange;

        // This anchors any scale or rotation applied to the toolbar at its bottom-right corner.
        toolbarPanel.toolbarView.setPivotX(toolbarPanel.toolbarView.getWidth());
        toolbarPanel.toolbarView.setPivotY(toolbarPanel.toolbarView.getHeight());

        // The panel is moved by hand so its bottom edge stays on the toolbar's top, and it appears
        // to be pulled down with it.
        toolbarPanel.panelView.layout(0, toolbarPanel.panelTop - toolbarPanel.panelOffset, toolbarPanel.getWidth(),
                toolbarPanel.panelTop);

        toolbarPanel.dispatchSlide(toolbarPanel.slideOffset);

        toolbarPanel.invalidate();

    }

    // Resting places are measured from the top padding plus the child's top margin, so the child
    // must carry MarginLayoutParams.
    @Override
    public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)releasedChild.getLayoutParams();

        final int collapsedTop = toolbarPanel.getPaddingTop() + params.topMargin;
        int settleDestY = collapsedTop;

        // Because && binds tighter than ||, any downward fling expands, a release at rest expands
        // only past 30 percent of the range, and an upward fling always collapses.
        if (yvel > 0 || yvel == 0 && toolbarPanel.slideOffset > 0.3f) {

            settleDestY += toolbarPanel.slideRange;

        }

        // This only starts the settle animation, which advances each time computeScroll runs; the
        // invalidate below triggers that.
        toolbarPanel.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), settleDestY);

        toolbarPanel.invalidate();

    }

    // No child can be captured while the lock mode is non-zero, so locked panels only move through
    // collapse or expand.
    @Override
    public boolean tryCaptureView(final View child, final int pointerId) {

        boolean isCaptured = false;

        // only drag while unlocked
        if (toolbarPanel.getLockMode() == 0) {

            if (toolbarPanel.isToolbarView(child)) {

                isCaptured = true;

            } else if (toolbarPanel.isPanelView(child)) {

                // A touch on the panel drags the toolbar instead. The capture is already made
                // here, so the method still returns false.
                toolbarPanel.dragHelper.captureChildView(toolbarPanel.toolbarView, pointerId);

            }

        }

        return isCaptured;

    }

    //----------------------------------------------------------------------------------------------------------------------

}
