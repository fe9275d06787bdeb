/*
 * Shows a three-page image guide in a ViewPager, with a button that appears only on the last page.
 * Reaching that page stores the "app_guide" flag as true through SpUtils. Tapping the button opens
 * WelcomeActivity and closes the guide.
 */
package net.nornevan.kuaiyi.activity.welcome;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.utils.SpUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseFragmentActivity {

    @ViewInject(R.id.guide_viewpager)
    ViewPager guide_viewpager;

    @ViewInject(R.id.guide_text)
    TextView guide_text;

    /**
     * The page count and the last-page check in onPageSelected both come from the length of this
     * array, so adding an image here adds a page with no other change.
     */
    private int[] img = new int[]{
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3
    };

    @Override
    public void initView() {
        // Swipe-back is turned off, so the guide can only be left through the button on the last
        // page.
        setSwipeBackEnable(false);
        guide_viewpager.setAdapter(new GuideAdapter());
    }

    @Override
    public void initData() {

    }

    @Override
    public void reqData() {

    }

    @Override
    public void initListener() {
        guide_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("第几张引导图"+position);
                // With three images the last index is 2. Arriving there reveals the button and
                // sets the flag, even if the button is never tapped. Moving back to an earlier
                // page hides the button again.
                if (position == (img.length-1)){
                    LogUtil.i("目标锁定");
                    guide_text.setVisibility(View.VISIBLE);
                    guide_text.setClickable(true);
                    SpUtils.setBool("app_guide",true);
                }else {
                    guide_text.setClickable(false);
                    guide_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event(value = {R.id.guide_text})
    private void setClick(View v) {
        switch (v.getId()) {
            case R.id.guide_text:
                startActivity(new Intent(myActivity,WelcomeActivity.class));
                finish();
                break;
        }
    }


    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return img.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView showing the image at that position, added to the
            // container and returned as the page key.
            ImageView mView= new ImageView(myActivity);
            mView.setBackgroundResource(img[position]);
            container.addView(mView);
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because instantiateItem returns the view itself as the
            // key; destroyItem relies on the same fact when it removes that object.
            return view == object;
        }
    }

}
