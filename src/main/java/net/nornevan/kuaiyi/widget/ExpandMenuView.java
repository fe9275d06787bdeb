/*
 * Builds a horizontal strip of equal-width TextView buttons in setValue, and keeps one reusable
 * PopupWindow whose content is a FrameLayout. onButtonClick chooses between showView and
 * closeView. showView moves the matching caller view into the FrameLayout, measures the window
 * space below the strip and drops the popup down from this view. Each close path ends in the one
 * dismiss listener, which resets the selected button's arrow, clears mSelectPosition and empties
 * the container.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

import java.util.ArrayList;

/**
 * Row of menu buttons. A button opens the view of the same index in a floating panel below the
 * row; a touch outside the panel, the back key or closeView closes it. OnMenuCloseOrStart hears
 * each opening (start) and closing (close), OnButtonClickListener each button press with whether
 * the panel is now open.
 */
public class ExpandMenuView extends LinearLayout {

    /**
     * Index i of mButtons pairs with index i of mViews; the lists differ in length when setValue
     * gets unequal lists, a case onButtonClick checks.
     */
    private final ArrayList<TextView> mButtons = new ArrayList<>();
    private final ArrayList<View> mViews = new ArrayList<>();
    private final FrameLayout mContainer;
    private final PopupWindow mPopupWindow;
    /**
     * -1 while no panel is open; otherwise the index of the button whose arrow points up.
     */
    private int mSelectPosition = -1;
    /**
     * Room between this row and the bottom of the window, taken when a panel opens.
     */
    private int mMaxHeight;
    private OnButtonClickListener mOnButtonClickListener;
    private OnMenuCloseOrStart mOnMenuCloseOrStart;

    public ExpandMenuView(Context context) {
        this(context, null);
    }

    public ExpandMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The panel grows with its content (lists may fill after it opens), up to mMaxHeight.
        mContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // AT_MOST caps the height at mMaxHeight while shorter content stays short;
                // mMaxHeight is read at measure time, so the value showView sets before
                // showAsDropDown applies.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST));
            }
        };
        // Width matches the window; height wraps the container, which is itself capped by
        // mMaxHeight.
        mPopupWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes the back key, which dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Skips the reset when the index is -1 or past the end of the buttons.
                if (mSelectPosition >= 0 && mSelectPosition < mButtons.size()) {
                    setArrow(mButtons.get(mSelectPosition), false);
                }
                mSelectPosition = -1;
                // Detaches the panel view so it can be added again on the next open.
                mContainer.removeAllViews();
                if (mOnMenuCloseOrStart != null) {
                    mOnMenuCloseOrStart.close();
                }
            }
        });
    }

    /**
     * One button per title; views.get(i) is the panel of button i.
     */
    public void setValue(ArrayList<String> titles, ArrayList<View> views) {
        // Closing first runs the dismiss listener against the old buttons, before they are removed
        // below.
        closeView();
        removeAllViews();
        mButtons.clear();
        mViews.clear();
        // Views are stored, not added; each is attached to the container only while its panel is
        // open.
        mViews.addAll(views);
        // 12 dp in pixels, for example 36 px on a screen of density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setSingleLine(true);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setText(titles.get(i));
            setArrow(button, false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(position);
                }
            });
            // Width 0 with weight 1 splits the row equally: 3 titles in a 1080 px row get 360 px
            // each.
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mButtons.add(button);
        }
    }

    /**
     * Positions out of range are ignored.
     */
    public void setTitle(String title, int position) {
        if (position >= 0 && position < mButtons.size()) {
            mButtons.get(position).setText(title);
        }
    }

    public void closeView() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public void setOnMenuCloseOrStart(OnMenuCloseOrStart onMenuCloseOrStart) {
        mOnMenuCloseOrStart = onMenuCloseOrStart;
    }

    private void onButtonClick(int position) {
        // A press while any panel is open closes it, even on a different button, and reports
        // false; a second press is then needed to open the new panel. A button with no matching
        // view (position >= mViews.size()) never opens.
        boolean open = !mPopupWindow.isShowing() && position < mViews.size();
        if (open) {
            showView(position);
        } else {
            closeView();
        }
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.onClick(position, open);
        }
    }

    private void showView(int position) {
        View view = mViews.get(position);
        // A View can have only one parent, and addView throws for a child that already has one, so
        // the view is taken from wherever it sits first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.removeAllViews();
        mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] location = new int[2];
        getLocationInWindow(location);
        // Space from the row's bottom edge to the root's bottom: a root of 1920 with the row at y
        // 300 and 120 high gives 1500. Math.max keeps it at 0 when the row reaches past the
        // bottom.
        mMaxHeight = Math.max(getRootView().getHeight() - location[1] - getHeight(), 0);
        // Set before showing so the dismiss listener can reset this button.
        mSelectPosition = position;
        setArrow(mButtons.get(position), true);
        if (mOnMenuCloseOrStart != null) {
            // start fires before the popup is actually shown.
            mOnMenuCloseOrStart.start();
        }
        mPopupWindow.showAsDropDown(this);
    }

    /**
     * The text colour and the right-hand arrow both follow the open state.
     */
    private void setArrow(TextView button, boolean open) {
        button.setTextColor(getResources().getColor(open ? R.color.double_menu : R.color.text_black));
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.drawable.arrow_up : R.drawable.arrow_down, 0);
    }

    public interface OnButtonClickListener {
        void onClick(int position, boolean isOpen);
    }

    public interface OnMenuCloseOrStart {
        void close();

        void start();
    }
}
