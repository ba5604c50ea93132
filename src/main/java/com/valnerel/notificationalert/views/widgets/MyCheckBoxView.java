/*
 * A checkbox-like row built by inflating the partial_checkbox layout into itself. It shows a title
 * taken from the title attribute of the ItemcheckBox styleable. The checked state is shown only
 * through the visibility of an image child, which setChecked switches. It keeps no checked flag of
 * its own, so callers must track the state themselves.
 */
package com.valnerel.notificationalert.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnerel.notificationalert.R;

/**
 * Custom View class acting as a checkbox.
 *
 */
public class MyCheckBoxView extends RelativeLayout {

    //*** Declaration of class variables ***************************************************************************************

    private ImageView checkedView;

    /**
     * This is found in the inflated layout and set once from the title attribute.
     */
    private TextViewIPNormal titleView;

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of constructors ******************************************************************************************

    public MyCheckBoxView(final Context context) {

        super(context);

        init(context, null, 0);

    }

    public MyCheckBoxView(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        init(context, attrs, 0);

    }

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of Private methods ***************************************************************************************

    private void init(final Context context, final AttributeSet attrs, final int defStyle) {

        // If no inflater is returned, nothing is inflated and both child fields stay null.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {

            // Passing this as the root attaches the inflated views directly as children of this
            // layout.
            inflater.inflate(R.layout.partial_checkbox, this);

            titleView = (TextViewIPNormal)findViewById(R.id.txv_partial_checkbox__title);
            checkedView = (ImageView)findViewById(R.id.imv_partial_checkbox__checked);

            if (attrs != null) {

                // The attributes are read only when the view is built from XML. The
                // single-argument constructor leaves the title as the layout defines it.
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemcheckBox);
                // It is null when unset, which leaves the title empty.
                String text = a.getString(R.styleable.ItemcheckBox_title);
                a.recycle();

                titleView.setText(text);

            }

        }

    }

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of standard methods **************************************************************************************

    public void setChecked(boolean checked) {

        // This relies on init having inflated the layout, since checkedView is assigned there.
        if (checked) {

            checkedView.setVisibility(View.VISIBLE);

        } else {

            // INVISIBLE rather than GONE keeps the image's space, so the row's layout does not
            // shift when the state changes.
            checkedView.setVisibility(View.INVISIBLE);

        }

    }

    //----------------------------------------------------------------------------------------------------------------------

}
