package com.selvabex.app.upload;

import android.app.AlertDialog;
import android.content.Context;

public class MyAlertDialog extends AlertDialog
{

	/**
	 * Protected constructors, so only subclasses or classes in com.selvabex.app.upload can create this
	 * dialog.
	 */
	protected MyAlertDialog(Context context)
	{
		super(context);

	}

	protected MyAlertDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}

	protected MyAlertDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	// Does nothing; the dialog stays shown
	public void dismiss(boolean isWrong)
	{

	}

}
