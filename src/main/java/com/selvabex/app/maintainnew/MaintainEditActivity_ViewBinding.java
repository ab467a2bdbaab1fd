/*
 * Binds MaintainEditActivity's views and clicks. The constructor looks up the title TextView and
 * the edit_content EditText, then attaches click listeners to four views that call setLayout,
 * setTitle, setCancel and setOk. unbind reverses this: it clears the two view fields, removes each
 * listener, drops the four view references, and then calls super.unbind.
 */
package com.selvabex.app.maintainnew;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class MaintainEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MaintainEditActivity target;

  private View editLayoutView;

  private View editTitleLayoutView;

  private View editBackView;

  private View editSaveView;

  public MaintainEditActivity_ViewBinding(MaintainEditActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MaintainEditActivity_ViewBinding(final MaintainEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'title'", TextView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_edit_text, "field 'edit_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'setLayout'");
    editLayoutView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap runs setLayout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_title_layout, "method 'setTitle'");
    editTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_back, "method 'setCancel'");
    editBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save, "method 'setOk'");
    editSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOk();
      }
    });
  }

  @Override
  public void unbind() {
    MaintainEditActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edit_content = null;

    // Listeners are removed because each one holds the activity as its target, so leaving them
    // attached would keep the activity reachable from its views.
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    editTitleLayoutView.setOnClickListener(null);
    editTitleLayoutView = null;
    editBackView.setOnClickListener(null);
    editBackView = null;
    editSaveView.setOnClickListener(null);
    editSaveView = null;

    // The base class's bindings are cleared only after this class's own bindings.
    super.unbind();
  }
}
