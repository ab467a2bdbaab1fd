/*
 * Binds DetailActivity's views: the constructor finds each required view by id under the given
 * root and assigns it to the matching field. unbind later clears the same fields. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.selvabex.app.teaclass;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class DetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a second unbind sees null and throws IllegalStateException.
     */
    private DetailActivity target;

    public DetailActivity_ViewBinding(DetailActivity target) {
        // The decor view is the top of the window, so every view set by setContentView can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails with an error when the id is missing or the view has
        // another type; the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.choice_detail_title, "field 'title'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.choice_detail_header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.choice_detail_name, "field 'name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.choice_detail_num, "field 'num'", TextView.class);
        target.class_name = Utils.findRequiredViewAsType(source, R.id.choice_detail_class, "field 'class_name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.choice_detail_time, "field 'time'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.choice_detail_address, "field 'address'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.choice_detail_state, "field 'state'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind is caught at the null check.
        this.target = null;

        target.title = null;
        target.header = null;
        target.name = null;
        target.num = null;
        target.class_name = null;
        target.time = null;
        target.address = null;
        target.state = null;
        target.webView = null;

        // The base class releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
