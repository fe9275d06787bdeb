/*
 * Full-screen pager over image URLs taken from the intent. onCreate builds the whole view tree in
 * code, with the ViewPager filling a FrameLayout and an optional delete button laid over it. mUrls
 * is the one list read by the adapter and changed by the delete handler, so the page count and the
 * returned result always come from the same list.
 */
package net.nornevan.kuaiyi.imagebrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.nornevan.kuaiyi.utils.AACom;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 图片浏览：extras image_urls、image_index；showDelete为true时可删除当前图片，剩余图片以image_urls返回
 */
public class ImagePagerActivity extends Activity {

    private ArrayList<String> mUrls;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        // A missing extra becomes an empty list; the ArrayList copy is needed because
        // Arrays.asList is fixed-size and remove on it would throw.
        mUrls = new ArrayList<>(Arrays.asList(urls == null ? new String[0] : urls));
        FrameLayout root = new FrameLayout(this);
        mPager = new ViewPager(this);
        mPager.setAdapter(new ImageAdapter());
        // Runs after setAdapter so the index refers to existing pages; ViewPager clamps an index
        // outside the page range.
        mPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        root.addView(mPager);
        if (getIntent().getBooleanExtra("showDelete", false)) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no images left there is no current page to remove.
                    if (mUrls.isEmpty()) return;
                    mUrls.remove(mPager.getCurrentItem());
                    mPager.getAdapter().notifyDataSetChanged();
                    // The result is reset on every delete, so closing the screen later still
                    // returns what remains: deleting page 1 of [a, b, c] returns [a, c].
                    setResult(RESULT_OK, new Intent().putExtra("image_urls", mUrls.toArray(new String[0])));
                    // Removing the last image closes the screen with the empty array already set
                    // as result.
                    if (mUrls.isEmpty()) finish();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePagerActivity.this);
            // Each page is a fresh ImageView loaded from the URL at its position.
            AACom.displayFitImage(image, mUrls.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
            // deleted image's view does not stay on screen at its old position.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
