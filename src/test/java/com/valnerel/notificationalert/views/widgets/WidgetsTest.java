/*
 * Robolectric tests for custom widgets. The IP-font text views and button must load a typeface,
 * the checkbox view reads its title attribute and toggles its check mark, and the signal view
 * swaps the drawable of all five dots between fill and empty.
 */
package com.valnerel.notificationalert.views.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.views.others.PartialSignalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fontsLoadFromAssets() {
        assertNotNull(new TextViewIPNormal(context).getTypeface());
        assertNotNull(new TextViewIPBold(context).getTypeface());
        assertNotNull(new TextViewIPLight(context).getTypeface());
        assertNotNull(new ButtonIPNormal(context).getTypeface());
    }

    @Test
    public void checkBoxTakesItsTitleAndShowsItsMark() {
        MyCheckBoxView box = new MyCheckBoxView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Wi-Fi").build());
        assertEquals("Wi-Fi", ((TextView) box.findViewById(R.id.txv_partial_checkbox__title)).getText().toString());
        View mark = box.findViewById(R.id.imv_partial_checkbox__checked);
        box.setChecked(true);
        assertEquals(View.VISIBLE, mark.getVisibility());
        box.setChecked(false);
        // Unchecking hides the mark with INVISIBLE rather than GONE, so the mark keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, mark.getVisibility());
    }

    @Test
    public void signalViewSwitchesAllDots() {
        PartialSignalView signal = new PartialSignalView(context);
        int[] dots = {R.id.imv_partial_signal_strength__dot1, R.id.imv_partial_signal_strength__dot2,
                R.id.imv_partial_signal_strength__dot3, R.id.imv_partial_signal_strength__dot4,
                R.id.imv_partial_signal_strength__dot5};
        signal.setType(1);
        // The shadow records the resource id each drawable was created from, which lets the test
        // compare drawables by id.
        for (int dot : dots)
            assertEquals(R.drawable.ic_signal_fill,
                    shadowOf(((ImageView) signal.findViewById(dot)).getDrawable()).getCreatedFromResId());
        // Switching back checks that every dot is reset to the empty drawable after being filled.
        signal.setType(0);
        for (int dot : dots)
            assertEquals(R.drawable.ic_signal_empty,
                    shadowOf(((ImageView) signal.findViewById(dot)).getDrawable()).getCreatedFromResId());
    }
}
