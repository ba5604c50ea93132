package com.valnerel.notificationalert.utils;

import android.content.Context;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * dp times the display density, in pixels.
     */
    public static float dpToPx(Context context, float dp) {
        // For example, 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
