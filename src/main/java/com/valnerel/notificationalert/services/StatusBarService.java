package com.valnerel.notificationalert.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.models.NotificationData;
import com.valnerel.notificationalert.views.partial.NotificationPartial;
import com.valnerel.notificationalert.views.partial.ToDayPartial;
import com.valnerel.notificationalert.views.slidedown.ToolbarPanelLayout;

import java.util.ArrayList;

/**
 * The program's start: an overlay window whose toolbar slides down to the notification centre,
 * with a Today and a Notifications tab over one container.
 */
public class StatusBarService extends Service implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no service runs.
     */
    private static StatusBarService instance;

    /**
     * The latest list from NLService. Kept by the class, so that a list handed on before the
     * service has started is shown once it runs.
     */
    private static ArrayList<NotificationData> notifications = new ArrayList<>();

    public ToolbarPanelLayout toolbarPanel;
    private ViewGroup container;
    private ToDayPartial todayPartial;
    private NotificationPartial notificationPartial;

    public static StatusBarService getInstance() {
        return instance;
    }

    /**
     * Keeps the list and gives the partial on show a copy of it.
     */
    public static void updateNotifications(ArrayList<NotificationData> list) {

        // Stored before the instance check, so a list arriving before onCreate is shown by
        // showToday.
        notifications = list;

        if (instance == null)
            return;

        // After onCreate exactly one partial is non-null, because the tab handler nulls one before
        // making the other.
        if (instance.todayPartial != null)
            instance.todayPartial.updateNotifications(new ArrayList<>(list));
        else
            instance.notificationPartial.updateNotifications(new ArrayList<>(list));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        setTheme(android.R.style.Theme_DeviceDefault_Light);

        toolbarPanel = (ToolbarPanelLayout) LayoutInflater.from(this).inflate(R.layout.service_status_bar, null);
        container = (ViewGroup) toolbarPanel.findViewById(R.id.frl_service_status_bar__container);
        toolbarPanel.findViewById(R.id.btn_service_status_bar__today).setOnClickListener(this);
        toolbarPanel.findViewById(R.id.btn_service_status_bar__notifications).setOnClickListener(this);

        showToday();

        // The overlay covers the whole screen. FLAG_NOT_FOCUSABLE leaves key input with the window
        // below, and TRANSLUCENT lets it show through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                // hardware acceleration makes the window draw its root through computeScroll, which slides the toolbar
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(toolbarPanel, params);
    }

    private void showToday() {
        todayPartial = ToDayPartial.inflateInto(this, container);
        // The partial gets a copy, so later replacement of the kept list does not change it.
        todayPartial.show(new ArrayList<>(notifications));
    }

    /**
     * A tab dismisses the partial on show and shows a new one of its own kind.
     */
    @Override
    public void onClick(View v) {

        // Today acts only while Notifications is on show, and the other tab only while Today is,
        // so tapping the current tab does nothing.
        if (v.getId() == R.id.btn_service_status_bar__today) {
            if (notificationPartial != null) {
                notificationPartial.dismiss();
                notificationPartial = null;
                showToday();
            }
        } else if (todayPartial != null) {
            todayPartial.dismiss();
            todayPartial = null;
            notificationPartial = NotificationPartial.inflateInto(this, container);
            notificationPartial.show(new ArrayList<>(notifications));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(toolbarPanel);
        instance = null;
        super.onDestroy();
    }
}
