/*
 * Binds hot-department beans to a RecyclerView, inflating item_hot_office for each holder and
 * filling its name and image from the bean at the bound position.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.HomeHotOfficeBean;
import net.nornevan.kuaiyi.utils.AACom;

public class HomeHotOfficeAdapter extends RecyclerView.Adapter<HomeHotOfficeAdapter.ViewHolder> {
    /**
     * Held by reference, and getItemCount reads its size on each call, so a caller that changes
     * the list has to notify the adapter itself.
     */
    List<HomeHotOfficeBean.DepartmentsBean> mDatas;

    public HomeHotOfficeAdapter(List<HomeHotOfficeBean.DepartmentsBean> datas) {
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_office, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.hot_office_name.setText(mDatas.get(position).getBtitle());
        // Passes the department picture and the test_default_office drawable to
        // AACom.displayFitImage.
        AACom.displayFitImage(holder.hot_office_img, mDatas.get(position).getDpic(), R.drawable.test_default_office);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the image and name views once per inflated row so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView hot_office_img;
        TextView hot_office_name;

        public ViewHolder(View view) {
            super(view);
            hot_office_img = (ImageView) view.findViewById(R.id.hot_office_img);
            hot_office_name = (TextView) view.findViewById(R.id.hot_office_name);
        }
    }
}
