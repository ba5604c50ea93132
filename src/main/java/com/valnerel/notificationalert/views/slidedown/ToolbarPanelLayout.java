/*
 * Lays out a toolbar child that the user drags down from the top, pulling a panel child down with
 * it. Both children are found by the ids in the toolbarId and panelId attributes. DragCallback and
 * the ViewDragHelper share this class's package-level fields panelTop, slideOffset, slideRange,
 * panelOffset and the two views. The callback writes the drag position into those fields, and
 * onLayout reads them to place the children. Children must be resolved in onFinishInflate before
 * the first layout. The layout must be measured with exact sizes. Touch handling records gesture
 * timing and distance, which dispatchSlide passes to a ToolbarPanelListener together with the
 * slide offset.
 */
package com.valnerel.notificationalert.views.slidedown;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valnerel.notificationalert.R;

/**
 * Layout whose toolbar slides down from the top to reveal a panel view.
 *
 */
public class ToolbarPanelLayout extends RelativeLayout {

    //*** Declaration of Class variables ***************************************************************************************

    final ViewDragHelper dragHelper;

    /*
     * True while children are being laid out, so that requestLayout calls are ignored.
     */
    private boolean inLayout;

    /**
     * This may be null, and then dispatchSlide does nothing.
     */
    private ToolbarPanelListener listener;

    /**
     * Current lock mode: 0 unlocked, 1 locked collapsed, 2 locked expanded.
     */
    private int lockMode;

    /**
     * Id for the panel view (revealed above the toolbar as it slides down).
     */
    private int panelId;

    /**
     * This is the panel's height as laid out: the panel spans from panelTop minus this value to
     * panelTop.
     */
    int panelOffset;

    /**
     * Top coordinate of the toolbar view (bottom of the panel view).
     */
    int panelTop;

    /**
     * This is resolved from panelId in onFinishInflate. It is laid out only so that it ends where
     * the toolbar begins.
     */
    View panelView;

    /**
     * Length of drag-able space for sliding views.
     */
    int slideRange;

    /**
     * Ranges from 0 to 1 describing the position of the panel relative to its expanded and collapsed positions.
     */
    float slideOffset;

    /**
     * The shadow is drawn just below the toolbar's bottom edge, at the drawable's intrinsic
     * height.
     */
    private Drawable shadowDrawable;

    /**
     * Bar that will slide down to reveal panel view.
     */
    RelativeLayout toolbarView;

    /**
     * This is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and is passed to the
     * listener.
     */
    private boolean touching;

    /**
     * During a gesture this holds the clock time at which the current downward run began. On
     * release it is overwritten with the elapsed milliseconds, which the listener receives as
     * touchDuration.
     */
    private long dragStartTime;

    /**
     * This is the distance moved down since downY. It is reset to 0 whenever a move is not
     * downward.
     */
    private float dragDeltaY;

    private float releaseY;

    /**
     * This is set after the release dispatch, so a release callback still carries the previous
     * gesture's value.
     */
    private float finalY;

    /**
     * This is the Y at which the current downward run began; it moves up with each non-downward
     * move.
     */
    private float downY;

    /**
     * This holds the previous event's Y and is used only to tell whether the latest move went
     * down.
     */
    private float lastY;

    /**
     * Id for the toolbar view (view sliding down from top).
     */
    private int toolbarId;

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of constructors ******************************************************************************************

    public ToolbarPanelLayout(final Context context) {

        this(context, null);

    }

    public ToolbarPanelLayout(final Context context, final AttributeSet attributeSet) {

        this(context, attributeSet, 0);

    }

    @SuppressWarnings("unused")
    public ToolbarPanelLayout(final Context context, final AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);

        // Attributes are read through the context's theme, so theme-level values for this
        // styleable also apply.
        final Resources.Theme theme = context.getTheme();
        // Either id falls back to -1 when its attribute is absent.
        final TypedArray a = theme.obtainStyledAttributes(attributeSet, R.styleable.ToolbarPanelLayout, 0, 0);

        try {

            toolbarId = a.getResourceId(R.styleable.ToolbarPanelLayout_toolbarId, -1);
            panelId = a.getResourceId(R.styleable.ToolbarPanelLayout_panelId, -1);

        } finally {

            // The TypedArray is recycled in finally, so it is returned even if a lookup throws.
            a.recycle();

        }

        if (toolbarId == -1 && panelId == -1)
            throw new IllegalStateException("Need to specify toolbarId and panelId");

        final Resources resources = getResources();
        final float density = resources.getDisplayMetrics().density;

        // This is loaded once here and reused on every draw.
        shadowDrawable = resources.getDrawable(R.drawable.bg_drop_shadow);

        // ViewGroups skip drawing by default; clearing this flag makes sure the draw override runs
        // and paints the shadow.
        setWillNotDraw(false);

        // A sensitivity of 1.2 divides the helper's touch slop by 1.2, so drags start a little
        // sooner than the default.
        dragHelper = ViewDragHelper.create(this, 1.2f, new DragCallback(this));
        // The minimum fling velocity is 400 dp per second, converted to pixels by the screen
        // density.
        dragHelper.setMinVelocity(400 * density);

    }

    //----------------------------------------------------------------------------------------------------------------------

    //*** Declaration of standard methods **************************************************************************************

    @SuppressWarnings("WeakerAccess")
    public void collapse() {

        // This slides the toolbar's top to 0. Like expand, it only starts the animation;
        // computeScroll steps it on later frames.
        dragHelper.smoothSlideViewTo(toolbarView, 0, 0);

        invalidate();

    }

    @Override
    public void computeScroll() {

        // Each call advances the settle by one frame, which moves the toolbar through
        // DragCallback. Another frame is requested until settling ends.
        if (dragHelper.continueSettling(true)) {

            ViewCompat.postInvalidateOnAnimation(this);

        }

    }

    @Override
    public void draw(final Canvas canvas) {

        // Children are drawn first, so the shadow lies over whatever is below the toolbar.
        super.draw(canvas);

        if (toolbarView != null && shadowDrawable != null) {

            final int shadowHeight = shadowDrawable.getIntrinsicHeight();

            final int right = toolbarView.getRight();
            final int bottom = toolbarView.getBottom();
            final int left = toolbarView.getLeft();

            shadowDrawable.setBounds(left, bottom, right, bottom + shadowHeight);
            shadowDrawable.draw(canvas);

        }

    }

    @SuppressWarnings("WeakerAccess")
    public int getLockMode() {

        return lockMode;

    }

    /**
     * The toolbar child must be a RelativeLayout for this cast. onLayout reads toolbarView, so
     * toolbarId must match a child.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        toolbarView = (RelativeLayout)findViewById(toolbarId);
        panelView = findViewById(panelId);

    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);

        boolean interceptTap;

        // At the end of a gesture the drag helper is reset and nothing is intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {

            // Cancelling the helper here clears its tracking so the next gesture starts fresh.
            dragHelper.cancel();

            interceptTap = false;

        } else {

            interceptTap = dragHelper.shouldInterceptTouchEvent(ev);

        }

        return interceptTap;

    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {

        // While this flag is set, requestLayout calls made by the child layout calls below are
        // dropped rather than scheduling another pass.
        inLayout = true;

        final int height = getMeasuredHeight();
        final int toolbarHeight = toolbarView.getMeasuredHeight();
        // With panelTop 200 and a toolbar height of 100 the toolbar's bottom edge is 300.
        final int toolbarBottom = panelTop + toolbarHeight;

        // Both values are the height left below the toolbar. For a height of 1000 and a toolbar of
        // 100, they are 900. The panel then lies fully above the screen at panelTop 0 and fills
        // the space above the toolbar at panelTop 900.
        panelOffset = height - toolbarHeight;
        slideRange = height - toolbarHeight;

        final int count = getChildCount();

        for (int i = 0; i < count; ++i) {

            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {

                if (isToolbarView(child)) {

                    child.layout(0, panelTop, getWidth(), toolbarBottom);

                } else if (isPanelView(child)) {

                    child.layout(0, panelTop - panelOffset, getWidth(), panelTop);

                } else {

                    // Other children stack below the toolbar's bottom edge, shifted by their left
                    // and top margins at their measured size.
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int childTop = toolbarBottom + lp.topMargin;

                    child.layout(lp.leftMargin, childTop, lp.leftMargin + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());

                }

            }

        }

        inLayout = false;

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // Children are measured with the layout's own specs before its size is fixed.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact size is required. Only the layout editor preview may proceed otherwise: an
        // unspecified dimension falls back to 300 pixels, and AT_MOST keeps the size it was given.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {

            if (isInEditMode()) {

                switch (widthMode) {
                    case MeasureSpec.AT_MOST:
                        break;

                    case MeasureSpec.UNSPECIFIED:
                        widthSize = 300;
                        break;
                }

                switch (heightMode) {
                    case MeasureSpec.AT_MOST:
                        break;

                    case MeasureSpec.UNSPECIFIED:
                        heightSize = 300;
                        break;
                }

            } else {

                throw new IllegalArgumentException("ToolbarPanelLayout must be measured with MeasureSpec.EXACTLY.");

            }

        }

        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            touching = true;
            dragStartTime = System.currentTimeMillis();
            downY = event.getY();
            lastY = event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Only downward moves extend the run. Any other move restarts it at the current Y with
            // zero distance and a fresh start time.
            if (event.getY() - lastY > 0) {

                dragDeltaY = event.getY() - downY;

            } else {

                downY = event.getY();
                dragDeltaY = 0;
                dragStartTime = System.currentTimeMillis();

            }

            lastY = event.getY();

        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {

            touching = false;
            // This converts the start time into the length of the last downward run in
            // milliseconds.
            dragStartTime = System.currentTimeMillis() - dragStartTime;
            releaseY = event.getY();

            dispatchSlide(slideOffset);

            finalY = event.getY();

        }

        // The event is always forwarded to the drag helper, and returning true keeps the rest of
        // the gesture coming here.
        dragHelper.processTouchEvent(event);

        return true;

    }

    @Override
    public void requestLayout() {

        if (!inLayout) {

            super.requestLayout();

        }

    }

    @SuppressWarnings("WeakerAccess")
    public void setLockMode(final int mode) {

        // Mode 1 collapses and mode 2 expands. Any other non-zero value stops the drag and blocks
        // new drags without moving the toolbar.
        lockMode = mode;

        // any mode other than unlocked (0) stops the current drag
        if (mode != 0) {

            dragHelper.cancel();

        }

        switch (mode) {

            // locked collapsed
            case 1:
                collapse();
                break;

            // locked expanded
            case 2:
                expand();
                break;

        }

    }

    public void setToolbarPanelListener(final ToolbarPanelListener listener) {

        this.listener = listener;

    }

    void dispatchSlide(final float p_slideOffset) {

        if (listener != null) {

            listener.onSlide(toolbarView, panelView, p_slideOffset, touching, dragStartTime, dragDeltaY, finalY);

        }

    }

    @SuppressWarnings("WeakerAccess")
    public void expand() {

        // This slides the toolbar's top to slideRange, where its bottom reaches the layout's
        // bottom.
        dragHelper.smoothSlideViewTo(toolbarView, 0, slideRange);

        invalidate();

    }

    /**
     * Matching is by view id alone, so any child with the same id counts as the toolbar.
     */
    boolean isToolbarView(final View v) {

        return v.getId() == toolbarId;

    }

    final boolean isPanelView(final View v) {

        return v.getId() == panelId;

    }

    //----------------------------------------------------------------------------------------------------------------------

}
