/*
 * Lays out home-page service tiles in a RecyclerView and can collapse the list to its first eight
 * positions. getItemCount and onBindViewHolder both read isOpen. While it is false and there are
 * more than eight services, only eight positions exist and the last of them becomes a 更多服务 (more
 * services) tile. Clicking that tile flips isOpen and reports the new value through OpenList,
 * while clicking a normal tile passes its position to ListItemOnClick. notifyData swaps the data
 * bean, and setOpen sets the state without redrawing.
 */
package net.nornevan.kuaiyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.appinterface.ListItemOnClick;
import net.nornevan.kuaiyi.bean.IndexHomeBean;
import net.nornevan.kuaiyi.utils.AACom;

public class HomeServerListAdapter extends RecyclerView.Adapter<HomeServerListAdapter.ViewHolder> {
    private IndexHomeBean.DataBean dataList;
    /**
     * Collapsed or expanded state shared by item counting and binding; it starts collapsed.
     */
    private boolean isOpen = false;
    private OpenList mOpenList;
    private ListItemOnClick mItemOnClick;
    public HomeServerListAdapter(IndexHomeBean.DataBean data) {
        dataList = data;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_server, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // Example: with 12 services and isOpen false, getItemCount gives 8, positions 0 to 6 show
        // services 0 to 6, and position 7 shows the more tile instead of service 7.
        if (!isOpen&&dataList.getServices().size()>8&&position == 7){
            holder.server_title.setText("更多服务");
            holder.server_img.setImageResource(R.drawable.server_more);
            holder.server_mark.setVisibility(View.GONE);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no OpenList set, the click does nothing and isOpen stays unchanged. The
                    // toggle here does not call notifyDataSetChanged itself, so the new item count
                    // shows only after something refreshes the adapter.
                    if(mOpenList!=null){
                        if (!isOpen){
                            isOpen = true;
                            mOpenList.open(isOpen);
                        }else {
                            isOpen = false;
                            mOpenList.open(isOpen);
                        }
                    }
                }
            });

        }else if(position<dataList.getServices().size()) {
            holder.server_title.setText(dataList.getServices().get(position).getTitle());
            // A null picture falls back to the order drawable.
            if(dataList.getServices().get(position).getPic()!=null) {
                AACom.displayFitImage(holder.server_img, dataList.getServices().get(position).getPic());
            }else{
                holder.server_img.setImageResource(R.drawable.order);
            }

            // The mark badge appears only for a non-null, non-empty title_ad; otherwise it is
            // hidden, because holders are reused and may still show an earlier badge.
            if(dataList.getServices().get(position).getTitle_ad()!=null &&!dataList.getServices().get(position).getTitle_ad().isEmpty()){
                holder.server_mark.setVisibility(View.VISIBLE);
                holder.server_mark.setText(dataList.getServices().get(position).getTitle_ad());
            }else{
                holder.server_mark.setVisibility(View.GONE);
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemOnClick!=null){
                        // position is the final parameter captured when the row was bound.
                        mItemOnClick.OnClick(position);
                    }
                }
            });
        }else {
            // Reached only for a position at or beyond the service count; it shows a 收起列表
            // (collapse list) tile with the same toggle as the more tile.
            holder.server_title.setText("收起列表");
            holder.server_img.setImageResource(R.drawable.server_pack);
            holder.server_mark.setVisibility(View.GONE);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOpenList!=null){
                        if (!isOpen){
                            isOpen = true;
                            mOpenList.open(isOpen);
                        }else {
                            isOpen = false;
                            mOpenList.open(isOpen);
                        }
                    }
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // Example: 5 services give 5 whatever isOpen is; 12 give 8 while collapsed and 12 when
        // open.
        if (!isOpen){
            if (dataList.getServices().size()>8){
                return 8;
            }else {
                return dataList.getServices().size();
            }
        }else {
            return dataList.getServices().size();
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView server_img;
        TextView server_title;
        TextView server_mark;
        View mView;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            server_img = (ImageView)view.findViewById(R.id.server_img);
            server_title = (TextView)view.findViewById(R.id.server_title);
            server_mark = (TextView)view.findViewById(R.id.server_mark);
        }
    }
    /**
     * Replaces the whole bean and redraws, keeping the current isOpen.
     */
    public void notifyData(IndexHomeBean.DataBean mData){
        dataList = mData;
        notifyDataSetChanged();
    }
    public interface OpenList{
        void open(boolean isTrue);
    }
    public void setOpenList(OpenList openList){
        this.mOpenList = openList;
    }
    /**
     * Changes only the flag; the caller has to refresh the adapter for the item count to change.
     */
    public void setOpen(boolean isopen){
        isOpen = isopen;
    }
    public void setOnItemClick(ListItemOnClick itemOnClick){
        mItemOnClick = itemOnClick;
    }
}
