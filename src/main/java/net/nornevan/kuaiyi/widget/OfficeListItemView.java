/*
 * A list row inflated from view_office_list_item that shows an icon, a title, a doctor count and a
 * RecyclerView laid out as a grid. Setters push data straight into the found views. Image loading
 * and the highlighted count text are delegated to AACom.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.OfficeListItemAdapter;
import net.nornevan.kuaiyi.utils.AACom;

public class OfficeListItemView extends LinearLayout{
    private ImageView office_icon;
    private TextView office_title;
    private TextView office_doctor_num;
    private RecyclerView office_hot_list;
    private OfficeListItemAdapter mOfficeListItemAdapter;

    public OfficeListItemView(Context context) {
        this(context,null);
    }

    public OfficeListItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OfficeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_office_list_item,this);
        office_icon = (ImageView) findViewById(R.id.office_icon);//图标
        office_title = (TextView) findViewById(R.id.office_title);//标题
        office_doctor_num = (TextView) findViewById(R.id.office_doctor_num);//名医数量
        office_hot_list = (RecyclerView) findViewById(R.id.office_hot_list);
        // Four columns per row; the grid has its layout manager from construction, so an adapter
        // can be attached later without further setup.
        office_hot_list.setLayoutManager(new GridLayoutManager(getContext(),4));
    }


    public void setOffice_icon(String url) {
        AACom.displayFitImage(office_icon,url);
    }

    public void setOffice_title(String title) {
        office_title.setText(title);
    }

    /**
     * Hands both the full text and the number inside it to AACom.getRedHtml, e.g. a text
     * containing 12 and the num "12", and shows whatever text it returns.
     */
    public void setOffice_doctor_num(String text,String num) {
        office_doctor_num.setText(AACom.getRedHtml(text,num));
    }

    public void setItemOnClick(AdapterView.OnItemClickListener itemOnClick) {
    }
}
