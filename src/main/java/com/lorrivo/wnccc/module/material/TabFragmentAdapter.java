/*
 * Feeds a pager with two fragments taken from a list the caller supplies. It titles each tab
 * either with a plain title string or with an inflated custom header view. The two titles are "All
 * posts" and "All videos".
 */
package com.lorrivo.wnccc.module.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorrivo.wnccc.R;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private addClickListerner listerner;
    private Context mContext;
    /**
     * The count is fixed at 2 whatever the list size, so the list needs at least two fragments or
     * getItem throws IndexOutOfBoundsException.
     */
    final int PAGE_COUNT = 2;
    private List<Fragment> mFragments;


    /**
     * Array index equals page position: 0 is all posts, 1 is all videos.
     */
    private String tabTitles[] = new String[]{"全部图文", "全部视频"};

    public TabFragmentAdapter(FragmentManager fm, Context context, List<Fragment> mFragments ) {
        super(fm);
        this.mContext = context;
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    public View getCustomView(int position) {
        // With a null parent the root's layout parameters are dropped until the caller attaches
        // the view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.material_item_header2, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_header);
        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
        // Positions other than 0 or 1 keep the layout's own text for the header.
        switch (position) {
            case 0:
                tv.setText("全部图文");
                break;
            case 1:
                tv.setText("全部视频");
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 are valid here; getCount keeps the pager within that range.
        return tabTitles[position];
    }
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    private interface addClickListerner {
        void addClick(String libId);
    }
}
