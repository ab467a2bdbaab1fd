/*
 * Binds HomeActivity's two bottom items to their views and routes clicks on them to setSchool and
 * setClass, after the base binding has run. It keeps the clicked views so unbind can detach their
 * listeners. unbind can run only once; a second call throws.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.button.BottomItem;

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeActivity target;

  private View newsClickView;
  private View usersClickView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted description names the field and the method, and it appears in the exception
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.main_bottom_new, "field 'news' and method 'setSchool'");
    target.news = Utils.castView(view, R.id.main_bottom_new, "field 'news'", BottomItem.class);
    newsClickView = view;
    // A debouncing listener, so repeated taps that come very close together can be dropped before
    // they reach setSchool.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to BottomItem, the parameter type that setSchool takes.
        target.setSchool(Utils.castParam(p0, "doClick", 0, "setSchool", 0, BottomItem.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.main_bottom_user, "field 'users' and method 'setClass'");
    target.users = Utils.castView(view, R.id.main_bottom_user, "field 'users'", BottomItem.class);
    usersClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClass(Utils.castParam(p0, "doClick", 0, "setClass", 0, BottomItem.class));
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news = null;
    target.users = null;

    newsClickView.setOnClickListener(null);
    newsClickView = null;
    usersClickView.setOnClickListener(null);
    usersClickView = null;

    super.unbind();
  }
}
