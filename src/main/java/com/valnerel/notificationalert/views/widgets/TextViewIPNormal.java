/*
 * A TextView that, in each of its constructors, replaces its typeface with the font loaded from
 * the asset path fonts/osnormal.ttf. MyCheckBoxView uses it for its title. The font is applied
 * after the superclass constructor, so it overrides any typeface set in XML.
 */
package com.valnerel.notificationalert.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Custom TextView class.
 *
 */
public class TextViewIPNormal extends TextView {

    //*** Declaration of constructors ******************************************************************************************

    public TextViewIPNormal(final Context p_context) {

        super(p_context);

        setType(p_context);

    }

    public TextViewIPNormal(final Context p_context, final AttributeSet p_attrs) {

        super(p_context, p_attrs);

        setType(p_context);

    }

    public TextViewIPNormal(final Context p_context, final AttributeSet p_attrs, final int p_defStyle) {

        super(p_context, p_attrs, p_defStyle);

        setType(p_context);

    }

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of Private methods ***************************************************************************************

    private void setType(Context p_context) {

        // A new Typeface is created from the assets on each construction. Typeface.createFromAsset
        // throws a RuntimeException if the asset is absent.
        final Typeface tf = Typeface.createFromAsset(p_context.getAssets(), "fonts/osnormal.ttf");
        this.setTypeface(tf);

    }

    //----------------------------------------------------------------------------------------------------------------------

}
