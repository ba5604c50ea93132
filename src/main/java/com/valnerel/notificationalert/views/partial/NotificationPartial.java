/*
 * Shows notifications in a sticky-header list with a clear-all footer. inflateInto inflates
 * partial_noty without attaching it and stores the parent in a static field. show then adds this
 * view to that parent and builds the adapter over the caller's list; dismiss removes it again. The
 * context, adapter and notifications fields are package-visible so the item-click and clear-all
 * listeners can change the list and refresh the adapter.
 */
package com.valnerel.notificationalert.views.partial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.adapters.NotyListAdapter;
import com.valnerel.notificationalert.models.NotificationData;
import com.valnerel.notificationalert.views.widgets.TextViewIPNormal;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotificationPartial extends RelativeLayout {

    private StickyListHeadersListView listView;
    private TextViewIPNormal emptyView;
    /**
     * This field is static, so the latest inflateInto call decides which parent show and dismiss
     * use for every instance.
     */
    private static ViewGroup parentContainer;
    Context context;
    NotyListAdapter adapter;
    ArrayList<NotificationData> notifications;

    public NotificationPartial(Context context) {
        super(context);
        this.context = context;
    }

    public NotificationPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Needs listView and emptyView from onFinishInflate, so it works only on an instance inflated
     * from the layout, not on one built with a bare constructor.
     */
    private void setupList() {
        listView.setEmptyView(emptyView);
        adapter = new NotyListAdapter(context, notifications);
        listView.setAdapter(adapter);
    }

    public static NotificationPartial inflateInto(Context context, ViewGroup parent){

        // With attachToRoot false the panel does not appear until show adds it. The cast succeeds
        // only if the root of partial_noty is this class.
        NotificationPartial view = (NotificationPartial) LayoutInflater.from(context).inflate(R.layout.partial_noty, parent, false);
        parentContainer = parent;
        return view;
    }

    public void show(ArrayList<NotificationData> notifications){

        // The caller's list object is kept rather than copied into a new list, so removals made by
        // the listeners change that same object.
        this.notifications = notifications;

        parentContainer.addView(this);

        setupList();

        requestFocus();

        requestLayout();


    }

    public void dismiss(){

        parentContainer.removeView(this);

        clearFocus();

    }

    /**
     * Builds a new adapter over the new list. Unlike show, it does not add the view to the parent.
     */
    public void updateNotifications(ArrayList<NotificationData> notifications){

        this.notifications = notifications;
        adapter = new NotyListAdapter(context, this.notifications);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (StickyListHeadersListView) findViewById(R.id.ltv_partial_noty);
        emptyView = (TextViewIPNormal) findViewById(R.id.txv_partial_noty__empty);

        // The listeners receive the panel itself so they can reach its package fields for the
        // list, the context and the adapter.
        listView.setOnItemClickListener(new NotyItemClickListener(this));

        // The footer is inflated against the wrapped ListView without attaching, and addFooterView
        // puts the clear-all button after the last row.
        View footerView = LayoutInflater.from(context).inflate(R.layout.partial_today_footer, listView.getWrappedList(), false);
        Button clearAll = (Button) footerView.findViewById(R.id.btn_partial_today_fotter__clear_all);
        clearAll.setOnClickListener(new ClearAllClickListener(this));

        listView.addFooterView(footerView);

    }

}
