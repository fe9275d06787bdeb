/*
 * Builds each tab for a SmartTabLayout by inflating a home tab layout and showing the pager
 * adapter's title for that position in its title view.
 */
package net.nornevan.kuaiyi.widget.home;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import net.nornevan.kuaiyi.R;

public class TabItemView implements SmartTabLayout.TabProvider {

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Passing the container with attachToRoot false applies its layout params but leaves the
        // returned view unattached, so the caller adds it.
        View tab = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_item_home, container, false);
        TextView title = (TextView) tab.findViewById(R.id.title);
        title.setText(adapter.getPageTitle(position));
        return tab;
    }

}
