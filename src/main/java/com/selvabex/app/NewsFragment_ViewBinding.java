/*
 * Finds NewsFragment's tab strip, loading frame, loading view, indicator text and pager in the
 * given root, and wires clicks on the loading frame to setLoading. Each lookup is required, so a
 * missing id throws an exception that carries the quoted field description. unbind nulls every
 * bound field, detaches the click listener, and throws if it is called a second time.
 */
package com.selvabex.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.fragment.BaseFragment_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.HorizontalTabView;
import com.selvabex.view.LoadingView;

public class NewsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewsFragment target;

  private View loadingFralaClickView;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.horizontalTabView = Utils.findRequiredViewAsType(source, R.id.horizontalTabView, "field 'horizontalTabView'", HorizontalTabView.class);
    // Fetched as a plain View first, because the same view fills a field and also takes the click
    // listener.
    view = Utils.findRequiredView(source, R.id.loading_frala, "field 'loading_frala' and method 'setLoading'");
    target.loading_frala = Utils.castView(view, R.id.loading_frala, "field 'loading_frala'", FrameLayout.class);
    loadingFralaClickView = view;
    // Clicks are debounced here, and setLoading also checks isRefreshing before it starts a fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoading();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.indicate_tv = Utils.findRequiredViewAsType(source, R.id.indicate_tv, "field 'indicate_tv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalTabView = null;
    target.loading_frala = null;
    target.loadingView = null;
    target.indicate_tv = null;
    target.viewPager = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // to the fragment through it.
    loadingFralaClickView.setOnClickListener(null);
    loadingFralaClickView = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
