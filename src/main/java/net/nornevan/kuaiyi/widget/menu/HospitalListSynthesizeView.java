/*
 * Shows three tappable text options inflated from a layout; each tap reports that option's label
 * and its fixed index 0, 1 or 2 to the OnSelectListener. setOnSelectListener must be called before
 * any tap, since the click handlers call the listener without a null check.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class HospitalListSynthesizeView extends LinearLayout {
    private TextView mSelect_1;
    private TextView mSelect_2;
    private TextView mSelect_3;
    private OnSelectListener mOnSelectListener;

    public HospitalListSynthesizeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls initView, so the options are wired however the view is created.
     */
    public HospitalListSynthesizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HospitalListSynthesizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the findViewById calls below find the three
        // options.
        LayoutInflater.from(context).inflate(R.layout.view_hospital_synthesize, this);
        mSelect_1 = (TextView) findViewById(R.id.select_1);
        mSelect_2 = (TextView) findViewById(R.id.select_2);
        mSelect_3 = (TextView) findViewById(R.id.select_3);
        mSelect_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed by which view was tapped, so it stays 0 even if the label
                // text changes.
                mOnSelectListener.getValue(mSelect_1.getText().toString(), 0);
            }
        });
        mSelect_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectListener.getValue(mSelect_2.getText().toString(), 1);
            }
        });
        mSelect_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectListener.getValue(mSelect_3.getText().toString(), 2);
            }
        });
    }

    public interface OnSelectListener{
        /**
         * text receives the tapped option's current label text, whatever it shows.
         */
        public void getValue(String text, int position);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
