/*
 * Connects the activity's three annotated view fields and the add-icon click to views found under
 * a source view, and clears them again in unbind.
 */
package com.selvabex.app.updata;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class UploadNewsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UploadNewsActivity target;

    private View view7f080213;

    public UploadNewsActivity_ViewBinding(UploadNewsActivity target) {
        // With no source given, the window's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public UploadNewsActivity_ViewBinding(final UploadNewsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title_name_edit, "field 'news_title'", EditText.class);
        target.news_content = Utils.findRequiredViewAsType(source, R.id.news_edit_content_et, "field 'news_content'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.upload_scrollView, "field 'scrollView'", ScrollView.class);
        view7f080213 = Utils.findRequiredView(source, R.id.news_edit_news_add_icon, "method 'setaddIcon'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap opens the photo-source dialog only once.
        view7f080213.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setaddIcon();
            }
        });
    }

    @Override
    public void unbind() {
        UploadNewsActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.news_title = null;
        target.news_content = null;
        target.scrollView = null;

        view7f080213.setOnClickListener(null);
        view7f080213 = null;

        super.unbind();
    }
}
