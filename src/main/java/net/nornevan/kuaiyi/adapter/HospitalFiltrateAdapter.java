/*
 * Shows filter options as check boxes in a list, either as a single choice tracked by lastPosition
 * or as a multiple choice driven by an int array. setSeclection and setMultiple store the new
 * selection and redraw. getView checks each box from whichever mode the constructor's isMultiple
 * flag selects.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import net.nornevan.kuaiyi.R;

public class HospitalFiltrateAdapter extends BaseAdapter {
    /**
     * Single-choice selection; position 0 starts checked.
     */
    private int lastPosition = 0;
    /**
     * One flag per option for multiple choice: a nonzero entry checks the box at that index, so
     * the array must be at least as long as mType.
     */
    private int[] mSelect;
    private List<String> mType;
    private Context mContext;
    private boolean isMultiple;
    public HospitalFiltrateAdapter(List<String> type,Context context,boolean ismul ) { mType= type;
        mContext = context;
        isMultiple = ismul;
    }
    public void setSeclection(int position){
        lastPosition = position;
        notifyDataSetChanged();
    }
    public void setMultiple(int[] mselect){
        mSelect =mselect;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mType.size();
    }

    @Override
    public Object getItem(int position) {
        return mType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.item_hospital_list_filtrate, null);
            // The row stores itself as its tag, so a recycled convertView yields the same view
            // back.
            view.setTag(view);
        }else {
            view = (View) convertView.getTag();
        }
        CheckBox box = (CheckBox) view.findViewById(R.id.item_hospital_filtrate_check);
        // Example: in single-choice mode, after setSeclection(2) only row 2 is checked and every
        // other row is unchecked.
        if(!isMultiple) {
            if (lastPosition == position) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }
        }else{
            if(mSelect!=null){
                if (mSelect[position]!=0) {
                    box.setChecked(true);
                } else {
                    box.setChecked(false);
                }
            }else{
                // Before any array is set, row 0 is checked as the default.
                if (position==0) {
                    box.setChecked(true);
                }
            }
        }
        box.setText(mType.get(position));
        return view;
    }
}
