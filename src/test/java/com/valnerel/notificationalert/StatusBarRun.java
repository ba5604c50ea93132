/*
 * Prints a snapshot of the Today panel after adding one event now, posting three notifications
 * from two apps, and expanding and settling the panel. The output gives the toolbar's top, the
 * date, today's and tomorrow's event texts, and each app group's title with its entry count.
 */
package com.valnerel.notificationalert;

import android.widget.TextView;

import com.valnerel.notificationalert.views.others.NotyTodayItemView;

import org.junit.Test;

/**
 * Starts the program in Robolectric, its host, and prints what the expanded Today panel shows.
 * Kept out of the plain test run: mvn test -Dtest=StatusBarRun
 */
public class StatusBarRun extends PanelHost {

    private String text(int id) {
        return ((TextView) service.toolbarPanel.findViewById(id)).getText().toString();
    }

    @Test
    public void run() {
        long now = System.currentTimeMillis();
        // Starting now, the event falls inside today's range, so it is the one shown for today.
        addEvent(1, "Team meeting", now, now + 3600000);
        startStatusBar();

        post("com.example.mail", 1, notification("New mail from Ann"));
        post("com.example.chat", 2, notification("Bob: lunch?"));
        post("com.example.mail", 3, notification("New mail from Carl"));

        service.toolbarPanel.expand();
        settle();

        System.out.println("Panel expanded, toolbar at y=" + toolbarTop());
        System.out.println(text(R.id.txv_partial_today__date));
        System.out.println(text(R.id.txv_partial_today__event));
        System.out.println(text(R.id.txv_partial_today__event_tomorow));
        for (int i = 0; i < todayGroups().getChildCount(); i++)
            System.out.println(((NotyTodayItemView) todayGroups().getChildAt(i)).getTitle() + ": " + entries(i).size()
                    + " notification(s)");
    }
}
