/*
 * Feeds a ViewPager with one NewsPagerFragment per NewsMenu, each given the menu's programa_id and
 * its index as arguments. A page is shown by adding its fragment through the FragmentManager with
 * no container, running that transaction at once, and then placing the fragment's own view into
 * the pager's container; that view is also the page object the pager tracks. The adapter registers
 * its own listener on the pager, which pauses and resumes fragments as the selected page changes
 * and passes scroll and selection events on to an optional external listener.
 * notifyDataSetChanged(list) removes the added fragments, builds a new list, and makes the pager
 * rebuild every page.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvabex.beans.NewsMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPagerAdapter extends PagerAdapter {
    private static final String TAG = "NewsPagerAdapter";
    private FragmentManager manager;
    private FragmentTransaction transaction;

    private List<Fragment> fragmentList;    //Fragment列表

    /**
     * Fragments keyed by the position at which they were first added; destroyItem reads views from
     * here, not from the object the pager passes in.
     */
    private Map<Integer, Fragment> instantFragmets = new HashMap<>(); //实例化后的fragment
    private MyPageChangeListener myPageChangeListener = new MyPageChangeListener();
    private OnExtraPageChangeListener onExtraPageChangeListener = null;  //页面改变监听器，用于通知外部页面改变的情况
    private ViewPager mPager;

    public NewsPagerAdapter(FragmentManager fragmentManager, List<NewsMenu> newsMenus, ViewPager mPager) {
        manager = fragmentManager;
        fragmentList = new ArrayList<>();
        mPager.setOnPageChangeListener(myPageChangeListener);
        this.mPager = mPager;

        int index = 0;
        for (NewsMenu menu : newsMenus) {
            Fragment fragment = new NewsPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("programa_id", menu.getPrograma_id());
            bundle.putInt("position", index);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            index++;
        }
    }

    /**
     * Page whose fragment gets onPause on the next selection; it goes back to 0 when the data is
     * replaced.
     */
    private int currentPageIndex = 0;

    public NewsPagerFragment getFragment(int position) {
        return (NewsPagerFragment) fragmentList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the fragment's view itself as the page object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e(TAG, "position=" + position);
        Fragment fragment = fragmentList.get(position);

        //首次显示时添加fragment，以便创建其视图
        if (!fragment.isAdded()) {
            // The fragment is added without a container id, and executePendingTransactions runs it
            // now so that getView() below can be read in the same call.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commit();
            manager.executePendingTransactions();

            instantFragmets.put(position, fragment);
        }

        // The view can still be attached from an earlier call, and adding a view that already has
        // a parent makes ViewGroup throw.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment.getView();
    }

    public void notifyDataSetChanged(List<NewsMenu> newsMenus) {
        currentPageIndex = 0;
        // Selection goes back to the first page before the old fragments are dropped, so later
        // page events index into the new list from 0.
        mPager.setCurrentItem(0);
        // Only fragments that are added go into the removal transaction; the others were never
        // attached.
        transaction = manager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment.isAdded()) {
                transaction = transaction.remove(fragment);
            }
        }
        transaction.commit();
        fragmentList.clear();
        int index = 0;
        for (NewsMenu menu : newsMenus) {
            Fragment fragment = new NewsPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("programa_id", menu.getPrograma_id());
            bundle.putInt("position", index);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            index++;
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
        // instantiate each page again from the new list.
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(instantFragmets.get(position).getView());
    }

    /**
     * A new list built from the map's values, so its order follows the HashMap and not the page
     * order.
     */
    public List<Fragment> getiInstantFragmets() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (Map.Entry<Integer, Fragment> item : instantFragmets.entrySet()) {
            fragments.add(item.getValue());
        }
        return fragments;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public OnExtraPageChangeListener getOnExtraPageChangeListener() {
        return onExtraPageChangeListener;
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each existing page is reported as gone, so any data change rebuilds all pages.
        return POSITION_NONE;
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
            }
        }

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrolled(position,
                        positionOffset, positionOffsetPixels);
            }
        }

        /**
         * Example: going from page 0 to page 2 calls onPause on fragment 0, then onResume on
         * fragment 2 only if it is added, sets currentPageIndex to 2, and then tells the external
         * listener.
         */
        public void onPageSelected(int position) {
            //提醒fragment当前页面的改变
            fragmentList.get(currentPageIndex).onPause(); //调用切换前Fargment的onPause()
            if (fragmentList.get(position).isAdded()) {
                fragmentList.get(position).onResume();//调用切换后Fragment的onResume()
            }

            currentPageIndex = position;
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageSelected(position);
            }
        }

    }

    /**
     * Has empty method bodies, so a caller overrides only the callbacks it needs.
     */
    public static class OnExtraPageChangeListener {
        public void onExtraPageSelected(int newCurIndex) {
        }

        public void onExtraPageScrollStateChanged(int state) {
        }

        public void onExtraPageScrolled(int position, float positionOffset,
                                        int positionOffsetPixels) {
        }

        public void OnSelectedItem(int newCurIndex) {
        }
    }


}
