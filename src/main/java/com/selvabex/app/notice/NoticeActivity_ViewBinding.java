/*
 * Binds the list view from a notice screen's layout into its activity, then releases that
 * reference on unbind. The lookup fails at construction if the id is absent under the given root.
 */
package com.selvabex.app.notice;

import android.view.View;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.xlist.xlist.XListView;

public class NoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
   private NoticeActivity target;

   public NoticeActivity_ViewBinding(NoticeActivity activity) {
      // The window's decor view is used as the root, so the id is searched across the whole
      // window.
      this(activity, activity.getWindow().getDecorView());
   }

   public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
      super(target, source);
      this.target = target;
      target.xlist = Utils.findRequiredViewAsType(source, R.id.notifcation_refresh_lv, "field 'xlist'", XListView.class);
   }

   @Override
   public void unbind() {
      NoticeActivity target = this.target;
      // A second unbind finds target already null and throws rather than clearing twice.
      if(target != null) {
         this.target = null;
         target.xlist = null;
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
