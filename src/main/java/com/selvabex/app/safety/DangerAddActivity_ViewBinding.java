/*
 * Connects DangerAddActivity's four annotated view fields to their views in the layout, and clears
 * them again on unbind. The constructor looks up each id with Butter Knife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * the fields before calling super, and a second call throws IllegalStateException.
 */
package com.selvabex.app.safety;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class DangerAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DangerAddActivity target;

    public DangerAddActivity_ViewBinding(DangerAddActivity target) {
        // Searches the window's whole decor view, so every layout id is within reach.
        this(target, target.getWindow().getDecorView());
    }

    public DangerAddActivity_ViewBinding(DangerAddActivity target, View source) {
        super(target, source);

        this.target = target;

        target.danger_date = Utils.findRequiredViewAsType(source, R.id.danger_add_time, "field 'danger_date'", TextView.class);
        target.content_edit = Utils.findRequiredViewAsType(source, R.id.danger_conten_edit, "field 'content_edit'", EditText.class);
        target.place_edit = Utils.findRequiredViewAsType(source, R.id.danger_place, "field 'place_edit'", EditText.class);
        target.add_mult = Utils.findRequiredViewAsType(source, R.id.danger_add_mult, "field 'add_mult'", MultiPictureView.class);
    }

    @Override
    public void unbind() {
        DangerAddActivity target = this.target;
        // Clearing target marks the binding as used, so a repeated unbind fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.danger_date = null;
        target.content_edit = null;
        target.place_edit = null;
        target.add_mult = null;

        super.unbind();
    }
}
