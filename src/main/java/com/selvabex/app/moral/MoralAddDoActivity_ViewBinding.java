/*
 * Butter Knife binding that assigns MoralAddDoActivity's three views by id and clears them on
 * unbind. The one-argument form uses the window's decor view as the search root. Each required
 * lookup fails with the quoted field description if its view is missing or of the wrong type.
 */
package com.selvabex.app.moral;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class MoralAddDoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MoralAddDoActivity target;

    public MoralAddDoActivity_ViewBinding(MoralAddDoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoralAddDoActivity_ViewBinding(MoralAddDoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.content_edit = Utils.findRequiredViewAsType(source, R.id.moral_edit_content, "field 'content_edit'", EditText.class);
        target.moral_time = Utils.findRequiredViewAsType(source, R.id.moral_time, "field 'moral_time'", TextView.class);
        target.moral_name = Utils.findRequiredViewAsType(source, R.id.moral_name, "field 'moral_name'", TextView.class);
    }

    @Override
    public void unbind() {
        MoralAddDoActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_edit = null;
        target.moral_time = null;
        target.moral_name = null;

        // This class's fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
