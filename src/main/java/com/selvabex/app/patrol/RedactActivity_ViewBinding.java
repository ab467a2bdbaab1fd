/*
 * Binds RedactActivity's annotated fields by looking up each required view by id under the given
 * root and casting it to the field's type. The choose-type view is bound once and used both as a
 * field and as the click source that calls setChoose. unbind reverses this: it clears every field
 * and the click listener, then lets the base class clear its own bindings.
 */
package com.selvabex.app.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class RedactActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value there means the bindings were already cleared.
     */
    private RedactActivity target;

    /**
     * Holds the choose-type view so unbind can detach its click listener after the activity's
     * field is cleared.
     */
    private View view7f08024d;

    public RedactActivity_ViewBinding(RedactActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RedactActivity_ViewBinding(final RedactActivity target, View source) {
        super(target, source);
        this.target = target;

        target.multi = Utils.findRequiredViewAsType(source, R.id.patrol_redact_multi, "field 'multi'", MultiPictureView.class);
        target.multi_del = Utils.findRequiredViewAsType(source, R.id.redact_del_multi, "field 'multi_del'", MultiPictureView.class);
        target.one = Utils.findRequiredViewAsType(source, R.id.patrol_detail_one, "field 'one'", TextView.class);
        target.two = Utils.findRequiredViewAsType(source, R.id.patrol_detail_two, "field 'two'", TextView.class);
        target.three = Utils.findRequiredViewAsType(source, R.id.patrol_detail_three, "field 'three'", TextView.class);
        target.four = Utils.findRequiredViewAsType(source, R.id.patrol_detail_four, "field 'four'", TextView.class);
        // Looked up once as a plain view so the same instance serves both the field cast and the
        // click listener.
        View    view=Utils.findRequiredView(source,R.id.patrol_choose_type,"field 'choose_type' and method 'setChoose'");
        target.choose_type=Utils.castView(view,R.id.patrol_choose_type,"field 'choose_type'",TextView.class);
        view7f08024d=view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap opens the chooser
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setChoose();
            }
        });
        target.del_layout=Utils.findRequiredViewAsType(source,R.id.redact_del_image_layout,"field 'del_layout'",RelativeLayout.class);
        target.edit_content=Utils.findRequiredViewAsType(source,R.id.redact_content_edit,"field 'edit_content'", EditText.class);
    }

    @Override
    public void unbind() {
        RedactActivity target = this.target;
        // A second unbind call fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multi = null;
        target.multi_del = null;
        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;
        target.choose_type=null;
        target.del_layout=null;
        target.edit_content=null;

        view7f08024d.setOnClickListener(null);
        view7f08024d=null;
        super.unbind();
    }
}
