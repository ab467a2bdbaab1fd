/*
 * Binds ChoiceDetailActivity's annotated fields to views found under a root view and sends clicks
 * on the state view to setState. unbind undoes this by clearing every field and the listener.
 */
package com.selvabex.app.choiceclass;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvabex.base.activity.BaseActivity_ViewBinding;
import com.selvabex.dujiangyan.R;

public class ChoiceDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
	private ChoiceDetailActivity target;

	private View view7f0800a8;

	public ChoiceDetailActivity_ViewBinding (ChoiceDetailActivity target) {
		// The window's decor view is used as the root, so every bound id must exist in the
		// activity's content.
		this(target, target.getWindow().getDecorView());
	}

	public ChoiceDetailActivity_ViewBinding (final ChoiceDetailActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.choice_detail_title, "field 'title'", TextView.class);
		target.header = Utils.findRequiredViewAsType(source, R.id.choice_detail_header, "field 'header'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.choice_detail_name, "field 'name'", TextView.class);
		target.num = Utils.findRequiredViewAsType(source, R.id.choice_detail_num, "field 'num'", TextView.class);
		target.class_name = Utils.findRequiredViewAsType(source, R.id.choice_detail_class, "field 'class_name'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.choice_detail_time, "field 'time'", TextView.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.choice_detail_address, "field 'address'", TextView.class);
		// The state view is both a field and a click target, so it is found once and then cast,
		// and the same reference is kept for unbind.
		view = Utils.findRequiredView(source, R.id.choice_detail_state, "field 'state' and method 'setState'");
		target.state = Utils.castView(view, R.id.choice_detail_state, "field 'state'", TextView.class);
		view7f0800a8 = view;
		// DebouncingOnClickListener ignores rapid repeat taps, so one burst of clicks triggers
		// setState once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setState();
			}
		});
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		ChoiceDetailActivity target = this.target;
		// A second unbind throws, because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

		// The listener is detached so the view no longer holds a reference to the activity.
		view7f0800a8.setOnClickListener(null);
		view7f0800a8 = null;

		super.unbind();
	}
}
