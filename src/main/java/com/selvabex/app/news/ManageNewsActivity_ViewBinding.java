/*
 * Binds the activity's menu_list and fail_bg fields to the views with matching ids, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so it works only
 * after setContentView; a missing view, or one of the wrong type, fails at binding time.
 */
package com.selvabex.app.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class ManageNewsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ManageNewsActivity target;

  public ManageNewsActivity_ViewBinding(ManageNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageNewsActivity_ViewBinding(ManageNewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.menu_list = Utils.findRequiredViewAsType(source, R.id.manage_news_list, "field 'menu_list'", ListView.class);
    target.fail_bg = Utils.findRequiredViewAsType(source, R.id.fail_load_bg, "field 'fail_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManageNewsActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_list = null;
    target.fail_bg = null;

    super.unbind();
  }
}
