/*
 * Tests the Notifications tab: three notifications from two apps are posted, then the tab is
 * tapped, which swaps the Today partial for the list. The checks cover header grouping, the
 * package-name header for an app the package manager doesn't know, opening and cancelling a row,
 * and clearing all entries.
 */
package com.valnerel.notificationalert.views.partial;

import android.view.View;
import android.widget.TextView;

import com.valnerel.notificationalert.PanelHost;
import com.valnerel.notificationalert.R;

import org.junit.Before;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsPanelTest extends PanelHost {

    private StickyListHeadersListView list;

    @Before
    public void openTab() {
        startStatusBar();
        post("com.example.mail", 1, notification("Inbox"));
        post("com.example.chat", 2, notification("Hi"));
        post("com.example.mail", 3, notification("Sent"));
        service.toolbarPanel.findViewById(R.id.btn_service_status_bar__notifications).performClick();
        idle();
        list = (StickyListHeadersListView) service.toolbarPanel.findViewById(R.id.ltv_partial_noty);
    }

    @Test
    public void rowsUnderAppHeadersAndATapOpensCancelsAndDrops() {
        StickyListHeadersAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Rows 0 and 2 are both com.example.mail, so their header ids match; row 1 is
        // com.example.chat.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        TextView header = (TextView) adapter.getHeaderView(1, null, list).findViewById(R.id.txv_item_noty_header__title);
        // com.example.chat isn't installed, so NLService used the package name as the app name.
        assertEquals("com.example.chat", header.getText().toString());

        list.getWrappedList().performItemClick(null, 1, 1);
        assertEquals("Hi", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(2, cancelRequests().get(0).getIntExtra("id", 0));
        // The row leaves the adapter at once, before the cancel broadcast is delivered; idle then
        // lets NLService cancel it.
        assertEquals(2, adapter.getCount());
        idle();
        assertEquals(2, listener.getActiveNotifications().length);
    }

    @Test
    public void clearAllCancelsEveryEntryAndShowsTheEmptyView() {
        service.toolbarPanel.findViewById(R.id.btn_partial_today_fotter__clear_all).performClick();
        // One cancel request goes out per entry, and the list empties and shows its empty view.
        assertEquals(3, cancelRequests().size());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, service.toolbarPanel.findViewById(R.id.txv_partial_noty__empty).getVisibility());
        idle();
        assertEquals(0, listener.getActiveNotifications().length);

        service.toolbarPanel.findViewById(R.id.btn_service_status_bar__today).performClick();
        assertNotNull(todayGroups());
    }
}
