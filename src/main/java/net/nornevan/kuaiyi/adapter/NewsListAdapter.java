/*
 * Shows an article list in a RecyclerView, switching to a single placeholder row when the bean has
 * no data list. getItemViewType and getItemCount both test dataList.getData() for null, so every
 * row gets the same type: one article row per entry, or exactly one empty-state row.
 * onCreateViewHolder records the parent's Context. The row click listeners set up in
 * onBindViewHolder use that Context to open WebViewActivity with the article's url. notifyData
 * swaps the whole bean and redraws all rows.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.bean.ArtclesListBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.widget.RoundImageView;

import org.xutils.common.util.LogUtil;

/**
 * 咨询列表
 *
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the whole response bean and must be non-null, whether set by the constructor or by
     * notifyData, since every method calls getData() on it.
     */
    private ArtclesListBean dataList;
    private boolean isopen = false;

    private static final int YES_DATA = 1;
    private static final int NULL_DATA = 0;

    /**
     * Assigned on each onCreateViewHolder call, so it is null until the first holder is created;
     * the click listeners read it only later, when a row is tapped.
     */
    private Context mContext;

    public NewsListAdapter(ArtclesListBean dataList) {
        this.dataList = dataList;
    }

    /**
     * The type depends only on whether the list is null, not on position, so all rows share one
     * type at a time. An empty but non-null list yields YES_DATA with a count of zero, so no
     * placeholder appears.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.getData() != null) {
            return YES_DATA;
        } else {
            return NULL_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        RecyclerView.ViewHolder hodler;
        if (viewType == YES_DATA) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news, parent, false);
            hodler = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_null, parent, false);
            hodler = new ViewNullHolder(view);
        }
        return hodler;
    }

    /**
     * Placeholder holders need no binding, so only article holders are filled. Each article row
     * shows the title, the author, and the hits value in news_writer_address.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewsListAdapter.ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            LogUtil.i("viewpager拼接新闻请求文章：" + dataList.getData().get(position).getTitle());
            itemHolder.news_title.setText(dataList.getData().get(position).getTitle());
            itemHolder.news_writer.setText(dataList.getData().get(position).getAuthor());
            itemHolder.news_writer_address.setText(dataList.getData().get(position).getHits());

            // An image load starts only for a non-null, non-empty pic1. Otherwise the image view
            // is cleared, so a recycled row shows no picture, loaded or loading, of another article.
            if (dataList.getData().get(position).getPic1() != null && !dataList.getData().get(position).getPic1().equals("")) {
                AACom.displayFitImage(itemHolder.news_img, dataList.getData().get(position).getPic1(), R.drawable.default_gray);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(itemHolder.news_img);
                itemHolder.news_img.setImageDrawable(null);
            }

            // The listener captures position at bind time, so a tap opens the url of the entry
            // that was at that position when the row was last bound.
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", dataList.getData().get(position).getUrl());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * A null list returns 1 so that the single ViewNullHolder row is shown; otherwise there is one
     * row per entry.
     */
    @Override
    public int getItemCount() {
        if (dataList.getData() != null) {
            return dataList.getData().size();
        } else {
            return 1;
        }
    }

    /**
     * Replaces the bean and triggers a full rebind; view types are recomputed from the new bean.
     */
    public void notifyData(ArtclesListBean dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        RoundImageView news_img;
        TextView news_title;
        TextView news_writer_address;
        TextView news_writer;
        TextView news_read;

        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;

            news_img = (RoundImageView) mView.findViewById(R.id.news_img);
            news_title = (TextView) mView.findViewById(R.id.news_title);
            news_writer_address = (TextView) mView.findViewById(R.id.news_writer_address);
            news_writer = (TextView) mView.findViewById(R.id.news_writer);
            news_read = (TextView) mView.findViewById(R.id.news_read);
        }
    }


    //该ViewHolder表示如果检索结果为空，则显示相关视图
    static class ViewNullHolder extends RecyclerView.ViewHolder {
        public ViewNullHolder(View itemView) {
            super(itemView);
        }
    }
}
