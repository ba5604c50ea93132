/*
 * Shows a row of five dot images that setType switches together between an empty and a filled
 * drawable. Both constructors inflate partial_signal_strength into this layout and cache the dots.
 * setType therefore works only on a view whose constructor found an inflater.
 */
package com.valnerel.notificationalert.views.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valnerel.notificationalert.R;

public class PartialSignalView extends LinearLayout {

    /**
     * The five dots always receive the same drawable, so the row shows either all empty or all
     * filled and never a partial count.
     */
    private ImageView dot1, dot2, dot3, dot4, dot5;

    public PartialSignalView(Context context) {
        super(context);
        initViews(context, null, 0);
    }


    public PartialSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    private void initViews(Context c, AttributeSet attrs, int defStyle) {

        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When no inflater is available the dots stay null, and the first setType call
        // dereferences them.
        if (inflater != null) {
            inflater.inflate(R.layout.partial_signal_strength, this);
            dot1 = (ImageView) findViewById(R.id.imv_partial_signal_strength__dot1);
            dot2 = (ImageView) findViewById(R.id.imv_partial_signal_strength__dot2);
            dot3 = (ImageView) findViewById(R.id.imv_partial_signal_strength__dot3);
            dot4 = (ImageView) findViewById(R.id.imv_partial_signal_strength__dot4);
            dot5 = (ImageView) findViewById(R.id.imv_partial_signal_strength__dot5);
        }
    }

    /**
     * Only the value 0 empties the dots; any other value, negative or positive, fills all five.
     * For example, setType(3) gives five filled dots, not three, and setType(-1) also fills all
     * five.
     */
    public void setType(int type){

        if(type == 0){
            dot1.setImageResource(R.drawable.ic_signal_empty);
            dot2.setImageResource(R.drawable.ic_signal_empty);
            dot3.setImageResource(R.drawable.ic_signal_empty);
            dot4.setImageResource(R.drawable.ic_signal_empty);
            dot5.setImageResource(R.drawable.ic_signal_empty);
        }
        else{
            dot1.setImageResource(R.drawable.ic_signal_fill);
            dot2.setImageResource(R.drawable.ic_signal_fill);
            dot3.setImageResource(R.drawable.ic_signal_fill);
            dot4.setImageResource(R.drawable.ic_signal_fill);
            dot5.setImageResource(R.drawable.ic_signal_fill);
        }
    }

}
