package com.valnerel.notificationalert;

/**
 * Attribute sets read with obtainStyledAttributes; the indexes follow the declaration order in
 * attrs.xml.
 */
public final class Styleable {

    public static final int[] ToolbarPanelLayout = R.styleable.ToolbarPanelLayout;

    public static final int[] ItemcheckBox = R.styleable.ItemcheckBox;

    private Styleable() {
    }

}
