/*
 * Connects the activity's three annotated view fields to views in its layout and clears them again
 * on unbind. The base binding class handles anything it declares.
 */
package com.selvabex.app.moral_patrol;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;
import com.selvabex.view.multi.MultiPictureView;

public class MoralAddActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MoralAddActivity target;

    public MoralAddActivity_ViewBinding(MoralAddActivity target) {
        // With no source view given, the window's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public MoralAddActivity_ViewBinding(MoralAddActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // puts the quoted field name in the message.
        target.edit_content = Utils.findRequiredViewAsType(source, R.id.moral_add_edit, "field 'edit_content'", EditText.class);
        target.edit_score = Utils.findRequiredViewAsType(source, R.id.moral_add_score, "field 'edit_score'", EditText.class);
        target.add_multi = Utils.findRequiredViewAsType(source, R.id.moral_add_multi, "field 'add_multi'", MultiPictureView.class);
    }

    @Override
    public void unbind() {
        MoralAddActivity target = this.target;
        // A second call to unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views so the binding no longer holds the activity, even
        // though the base class unbind still runs afterwards.
        this.target = null;

        target.edit_content = null;
        target.edit_score = null;
        target.add_multi = null;

        super.unbind();
    }
}
