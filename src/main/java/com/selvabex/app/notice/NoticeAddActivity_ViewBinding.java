/*
 * Wires a notice-editing screen's views into its activity. Two text inputs, a count label and a
 * picture grid are looked up by id, and two further views get click listeners that call the
 * activity's setchooes and setadd_icon. The binding keeps its own references to those two
 * clickable views so unbind can detach their listeners, null the activity's fields and then hand
 * off to the base binding. Unbind works once; a second call throws.
 */
package com.selvabex.app.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class NoticeAddActivity_ViewBinding extends BaseActivity_ViewBinding {
   private NoticeAddActivity target;
   private View contactsChooseView;
   private View addIconView;

   public NoticeAddActivity_ViewBinding(NoticeAddActivity activity) {
      this(activity, activity.getWindow().getDecorView());
   }

   public NoticeAddActivity_ViewBinding(final NoticeAddActivity target, View source) {
      super(target, source);
      this.target = target;
      target.title_et = Utils.findRequiredViewAsType(source, R.id.edit_title_et, "field 'title_et'", EditText.class);
      target.content_et = Utils.findRequiredViewAsType(source, R.id.edit_content_et, "field 'content_et'", EditText.class);
      target.selected_num = Utils.findRequiredViewAsType(source, R.id.edit_selected_num, "field 'selected_num'", TextView.class);
      target.add_mult = Utils.findRequiredViewAsType(source, R.id.notice_add_mult, "field 'add_mult'", MultiPictureView.class);
      View view = Utils.findRequiredView(source, R.id.edit_contacts_chooes, "method \'setchooes\'");
      this.contactsChooseView = view;
      // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs the
      // handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.setchooes();
         }
      });
      // The source parameter is reused to hold the second clickable view; after this line it no
      // longer refers to the layout root.
      source = Utils.findRequiredView(source, R.id.edit_news_add_icon, "method \'setadd_icon\'");
      this.addIconView = source;
      source.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.setadd_icon();
         }
      });
   }

   @Override
   public void unbind() {
      NoticeAddActivity target = this.target;
      if(target != null) {
         this.target = null;
         target.title_et = null;
         target.content_et = null;
         target.selected_num = null;
         target.add_mult = null;
         // Listeners are detached before the references are dropped, so the views stop holding
         // anonymous classes that capture the activity.
         this.contactsChooseView.setOnClickListener(null);
         this.contactsChooseView = null;
         this.addIconView.setOnClickListener(null);
         this.addIconView = null;
         super.unbind();
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
