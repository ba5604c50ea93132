/*
 * Drives the host's slide-down toolbar panel with synthetic touch sequences and checks where the
 * toolbar rests and which slide offsets its listener reported. Each test starts the status bar and
 * records every slideOffset in offsets. Positions are read after a drag and again after settle(),
 * which moves the toolbar to its resting place.
 */
package com.valnerel.notificationalert.views.slidedown;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.valnerel.notificationalert.PanelHost;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ToolbarPanelLayoutTest extends PanelHost {

    private final List<Float> offsets = new ArrayList<>();
    private int range;

    @Before
    public void start() {
        startStatusBar();
        service.toolbarPanel.setToolbarPanelListener(
                (toolbar, panel, slideOffset, touching, duration, travel, finalY) -> offsets.add(slideOffset));
        // The distance the toolbar can travel: panel height minus toolbar height, for example 600
        // - 100 = 500.
        range = service.toolbarPanel.getHeight() - service.toolbarPanel.toolbarView.getHeight();
    }

    /** A finger from fromY to toY in five moves over the given time. */
    private void drag(int fromY, int toY, long millis) {
        // Move i is stamped millis*i/5 after the down and placed i/5 of the way, so 2000 ms gives
        // steps 400 ms apart. Integer division can drop a pixel from a move's position.
        long t = SystemClock.uptimeMillis();
        service.toolbarPanel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++)
            service.toolbarPanel.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 5, MotionEvent.ACTION_MOVE,
                    100, fromY + (toY - fromY) * i / 5, 0));
        service.toolbarPanel.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void slowDragSettlesByThirtyPercentAndTellsTheListener() {
        // Two fifths of range passes the thirty percent mark, so this slow drag settles open with
        // a last offset of 1. The one-fifth drag below stays under the mark and falls back to 0.
        drag(10, 10 + range * 2 / 5, 2000);
        assertEquals(range * 2 / 5, toolbarTop());
        settle();
        assertEquals(range, toolbarTop());
        assertEquals(1f, offsets.get(offsets.size() - 1), 0f);

        service.toolbarPanel.collapse();
        settle();
        drag(10, 10 + range / 5, 2000);
        settle();
        assertEquals(0, toolbarTop());
        assertEquals(0f, offsets.get(offsets.size() - 1), 0f);
    }

    @Test
    public void downwardFlingExpands() {
        // A tenth of range is under the thirty percent mark, so only the speed of a 30 ms drag can
        // make the panel expand.
        drag(10, 10 + range / 10, 30);
        settle();
        assertEquals(range, toolbarTop());
    }

    @Test
    public void lockModesRefuseDragsAndSettle() {
        service.toolbarPanel.setLockMode(2);
        settle();
        assertEquals(range, toolbarTop());
        drag(range + 10, 10, 2000);
        assertEquals(range, toolbarTop());

        service.toolbarPanel.setLockMode(1);
        settle();
        assertEquals(0, toolbarTop());
        drag(10, range, 2000);
        assertEquals(0, toolbarTop());
    }

    @Test
    public void toolbarKeepsTheLayoutsWidthAwayFromTheLeftEdge() {
        int width = service.toolbarPanel.getWidth();
        service.toolbarPanel.layout(40, 0, 40 + width, service.toolbarPanel.getHeight());
        assertEquals(width, service.toolbarPanel.toolbarView.getWidth());
    }

    @Test(expected = IllegalStateException.class)
    public void layoutWithoutIdsThrows() {
        new ToolbarPanelLayout(app);
    }
}
