/*
 * Connects PatrolClassOneActivity's @BindView fields and @OnClick methods to views found under a
 * root view. The constructor looks up each view by id, casts it to the field's type, and sets
 * click listeners that call setTitle, setMenu and setNavi. unbind later nulls the fields, removes
 * the listeners, and then calls the base unbind.
 */
package com.selvabex.app.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class PatrolClassOneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PatrolClassOneActivity target;

  /**
   * Each of these three fields keeps a clicked view so that unbind can remove its listener.
   */
  private View view2131230832;

  private View view2131230830;

  private View view2131230831;

  public PatrolClassOneActivity_ViewBinding(PatrolClassOneActivity target) {
    // Binding from the activity alone uses its window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolClassOneActivity_ViewBinding(final PatrolClassOneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.recycler_viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // bar_title is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.bar_title, "field 'title' and method 'setTitle'");
    target.title = Utils.castView(view, R.id.bar_title, "field 'title'", AppCompatTextView.class);
    view2131230832 = view;
    // The library's DebouncingOnClickListener wraps each click so that quick repeats are debounced
    // before the activity method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menuOne' and method 'setMenu'");
    target.menuOne = Utils.castView(view, R.id.bar_menu, "field 'menuOne'", TextView.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMenu();
      }
    });
    // bar_navi has no field; only its click listener is set.
    view = Utils.findRequiredView(source, R.id.bar_navi, "method 'setNavi'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNavi();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolClassOneActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.title = null;
    target.menuOne = null;

    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;

    super.unbind();
  }
}
