/*
 * Shows one group in the today panel: an icon, a title and a container beneath them. The
 * constructor inflates item_noty_today_view into this layout and caches the three children. Any
 * view passed to addItem or to the one-argument addView then lands in that container. The title is
 * kept in a field so ToDayPartial can match notifications by app name through getTitle.
 */
package com.valnerel.notificationalert.views.others;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.views.widgets.TextViewIPNormal;

public class NotyTodayItemView extends LinearLayout {

    private ImageView iconView;
    private TextViewIPNormal titleView;
    private LinearLayout addItemContainer;

    private String title;

    public NotyTodayItemView(Context context) {

        super(context);

        initViews(context, null, 0);
    }

    private void initViews(Context c, AttributeSet attrs, int defStyle) {

        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater is returned, nothing is inflated and all three child references stay
        // null, so every setter below depends on this branch having run.
        if (inflater != null) {
            inflater.inflate(R.layout.item_noty_today_view, this);
            iconView = (ImageView) findViewById(R.id.imv_item_noty_today_view__icon);
            titleView = (TextViewIPNormal) findViewById(R.id.txv_item_noty_today_view__title);
            addItemContainer = (LinearLayout) findViewById(R.id.lnl_item_noty_today_view__add_item);
        }
    }

    public void addItem(View item){
        addItemContainer.addView(item);
    }

    public void setIconDrawable(Drawable drawable){
        iconView.setImageDrawable(drawable);
    }

    public void setTitle(String title){
        this.title = title;
        titleView.setText(title);
    }


    /**
     * Only the one-argument overload is overridden, so ToDayPartial's itemView.addView(v) places
     * entries in the container under the title rather than next to the header.
     */
    @Override
    public void addView(View view){
        addItemContainer.addView(view);
    }

    /**
     * Returns the last value given to setTitle, or null before the first call; ToDayPartial calls
     * equals on this result, so every group it searches must already have a title.
     */
    public String getTitle(){
        return title;
    }
}
