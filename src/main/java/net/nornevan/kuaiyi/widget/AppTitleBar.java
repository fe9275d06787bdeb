/*
 * Inflates one layout into this LinearLayout and keeps references to its parts. Each setter either
 * fills in text or, through the shared show helper, makes a part visible and attaches its click
 * listener in one step. The middle holds either the title TextView or, after setDoubleMenuName, a
 * two-button RadioGroup. updateDoubleMenu repaints that group on every check change, and the
 * choice is forwarded as a boolean to OnCheckedDoubleMenuListener. No setter hides a button again
 * once it is shown.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

/**
 * Screen title bar: back and close on the left, the title (or a red title, or a two-way toggle)
 * in the middle, and on the right address, search, help, share, favourite star and one text
 * action. Each button stays hidden until its setter (or getAction) is called.
 */
public class AppTitleBar extends LinearLayout {

    private TextView mBack;
    private TextView mClose;
    private TextView mTitle;
    private RadioGroup mDoubleMenu;
    private RadioButton mMenuLeft;
    private RadioButton mMenuRight;
    private TextView mAddress;
    private TextView mSearch;
    private TextView mHelp;
    private TextView mShare;
    private ImageView mFav;
    private TextView mAction;
    /**
     * Null until setDoubleMenuOnCheckedListener is called; checks made before then only recolour
     * the buttons.
     */
    private OnCheckedDoubleMenuListener mDoubleMenuListener;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the findViewById lookups below search it;
        // they must all follow the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_app_title_bar, this);
        mBack = (TextView) findViewById(R.id.app_title_back);
        mClose = (TextView) findViewById(R.id.app_title_close);
        mTitle = (TextView) findViewById(R.id.app_title_text);
        mDoubleMenu = (RadioGroup) findViewById(R.id.app_title_double_menu);
        mMenuLeft = (RadioButton) findViewById(R.id.app_title_menu_left);
        mMenuRight = (RadioButton) findViewById(R.id.app_title_menu_right);
        mAddress = (TextView) findViewById(R.id.app_title_address);
        mSearch = (TextView) findViewById(R.id.app_title_search);
        mHelp = (TextView) findViewById(R.id.app_title_help);
        mShare = (TextView) findViewById(R.id.app_title_share);
        mFav = (ImageView) findViewById(R.id.app_title_fav);
        mAction = (TextView) findViewById(R.id.app_title_action);
        // Paints the initial checked state; without this the buttons keep their layout colours
        // until the first change.
        updateDoubleMenu();
        // The listener is set after the first paint so that paint fires no callback. checkedId is
        // compared with the left id, so any other id, including -1 when the group is cleared,
        // reports false.
        mDoubleMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateDoubleMenu();
                if (mDoubleMenuListener != null) {
                    mDoubleMenuListener.isLeft(checkedId == R.id.app_title_menu_left);
                }
            }
        });
    }

    /**
     * Sets visibility first, then the listener; with a null listener the part shows but has no
     * click action.
     */
    private static void show(View view, OnClickListener listener) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(listener);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        show(mBack, listener);
    }

    public void setClose(OnClickListener listener) {
        show(mClose, listener);
    }

    /**
     * Changes only the text; the colour stays as last set, so after setRedTitle later titles are
     * red too.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRedTitle(String title) {
        mTitle.setTextColor(getResources().getColor(R.color.title_red));
        mTitle.setText(title);
    }

    public void setRight_shareOnclick(OnClickListener listener) {
        show(mShare, listener);
    }

    public void setRight_search(OnClickListener listener) {
        show(mSearch, listener);
    }

    public void setHelp(OnClickListener listener) {
        show(mHelp, listener);
    }

    public void setFav(OnClickListener listener) {
        show(mFav, listener);
    }

    /**
     * Shows the star filled (a favourite) or empty.
     */
    public void isFav(boolean fav) {
        // Changes only the image; the click listener comes from setFav, so calling isFav alone
        // gives a star that does not respond to taps.
        mFav.setVisibility(View.VISIBLE);
        mFav.setImageResource(fav ? R.drawable.star : R.drawable.star_normal);
    }

    /**
     * Shows the address and fills it in; taps need setRightAddressOnClickListener, which works on
     * the same view, so the two may be called in either order.
     */
    public void setAddress_right(String address) {
        mAddress.setVisibility(View.VISIBLE);
        mAddress.setText(address);
    }

    public void setRightAddressOnClickListener(OnClickListener listener) {
        show(mAddress, listener);
    }

    /**
     * The text action on the right, shown from the first call on; callers set its text and click.
     */
    public TextView getAction() {
        // Returns the live view so callers can set its text and click directly; each call applies
        // VISIBLE again, which does nothing on a repeat.
        mAction.setVisibility(View.VISIBLE);
        return mAction;
    }

    /**
     * Replaces the title with a two-way toggle; the left side starts checked.
     */
    public void setDoubleMenuName(String left, String right) {
        mMenuLeft.setText(left);
        mMenuRight.setText(right);
        // GONE frees the title's space for the toggle; nothing shows the title again afterwards.
        mTitle.setVisibility(View.GONE);
        mDoubleMenu.setVisibility(View.VISIBLE);
    }

    public void setDoubleMenuOnCheckedListener(OnCheckedDoubleMenuListener listener) {
        // Replaces any earlier listener; null stops the reports.
        mDoubleMenuListener = listener;
    }

    private void updateDoubleMenu() {
        // Both buttons are repainted each time. Checking right gives right a double_menu
        // background with white text, and left a white background with double_menu_unselected
        // text.
        for (RadioButton button : new RadioButton[]{mMenuLeft, mMenuRight}) {
            boolean checked = button.isChecked();
            button.setBackgroundColor(getResources().getColor(checked ? R.color.double_menu : android.R.color.white));
            button.setTextColor(getResources().getColor(checked ? android.R.color.white : R.color.double_menu_unselected));
        }
    }

    /**
     * isLeft is true only when the left button is the one checked.
     */
    public interface OnCheckedDoubleMenuListener {
        void isLeft(boolean isLeft);
    }
}
