/*
 * Wraps a single tag label. Each constructor stores the context, inflates the tag layout into this
 * view and caches its text view, after which setName sets the label. HospitalListItemView creates
 * one of these for each non-empty tag name.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class HospitalMarkView extends LinearLayout {

    private TextView mName;

    /**
     * Assigned before initView runs, because initView inflates through it.
     */
    private Context mContext;

    public HospitalMarkView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public HospitalMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public HospitalMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_hospital_mark, this);
        mName = (TextView) findViewById(R.id.mark_name);

    }


    public void setName(String name) {
        mName.setText(name);
    }
}
