/*
 * Shows a grid of hot cities. The constructors chain to one that inflates the grid layout and
 * caches the GridView, and initCity later supplies the data through a HotCityAdapter together with
 * the click listener. Until initCity is called, the grid has no adapter and shows no items.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.HotCityAdapter;
import net.nornevan.kuaiyi.bean.HotCityBean;

public class HotCityView extends LinearLayout{

    private GridView hot_city;

    /**
     * Saved in initView so initCity can build the adapter with it.
     */
    private Context mContext;

    public HotCityView(Context context) {
        this(context, null);
    }

    public HotCityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_hot_city, this);
        hot_city = (GridView) findViewById(R.id.hot_city);
    }

    /**
     * Each call replaces the adapter with one built over cities. The listener receives the grid's
     * item clicks, so click positions index into cities.
     */
    public void initCity(List<HotCityBean> cities, AdapterView.OnItemClickListener listener) {
        hot_city.setAdapter(new HotCityAdapter(mContext ,cities));
        hot_city.setOnItemClickListener(listener);
    }
}
