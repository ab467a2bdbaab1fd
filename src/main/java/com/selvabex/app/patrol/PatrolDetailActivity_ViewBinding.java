/*
 * Butter Knife binding for PatrolDetailActivity: the constructor looks up each annotated view by
 * id in the source view and assigns it to the activity's field, failing with a message that names
 * the field if one is missing. unbind clears those fields and the target reference, then lets the
 * base binding release its own views.
 */
package com.selvabex.app.patrol;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class PatrolDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PatrolDetailActivity target;

    public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target) {
        // Binds against the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        target.one = Utils.findRequiredViewAsType(source, R.id.patrol_detail_one, "field 'one'", TextView.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.patrol_detail_two, "field 'two'", TextView.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.patrol_detail_three, "field 'three'", TextView.class);
        target.four = Utils.findRequiredViewAsType(source, R.id.patrol_detail_four, "field 'four'", TextView.class);
        target.multi = Utils.findRequiredViewAsType(source, R.id.patrol_redact_multi, "field 'multi'", MultiPictureView.class);
        target.multi_del = Utils.findRequiredViewAsType(source, R.id.redact_del_multi, "field 'multi_del'", MultiPictureView.class);
        target.del_layout = Utils.findRequiredViewAsType(source, R.id.redact_del_image_layout, "field 'del_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PatrolDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind hits the check above and
        // throws.
        this.target = null;

        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;
        target.multi = null;
        target.multi_del = null;
        target.del_layout = null;

        // The base binding's views are released last.
        super.unbind();
    }
}
