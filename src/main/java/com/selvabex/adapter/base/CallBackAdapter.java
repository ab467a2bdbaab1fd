/*
 * Forwards item clicks from onInnerClick to an optional listener, passing the clicked view,
 * position, item list and this adapter so the receiver can act on it. With no listener set, clicks
 * are silently dropped.
 */
package com.selvabex.adapter.base;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class CallBackAdapter<TItem> extends AbstractAdapter<TItem> {
	private OnAdapterListenner<TItem> listenner=null;

	public CallBackAdapter(Context context, List<TItem> items) {
		super(context, items);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onInnerClick(View view, int position, List<TItem> items) {
		if(listenner!=null){
			listenner.onAdapterClick(view,position,items,this);
		}
	}
	
	/**
	 * Passing null removes the listener, so later clicks are ignored.
	 */
	public void setOnAdapterListenner(OnAdapterListenner<TItem> listenner){
		this.listenner=listenner;
	}
	
	public static interface OnAdapterListenner<TItem>{
		public void onAdapterClick(View view,int position,List<TItem> lists,CallBackAdapter<TItem> adapter);
	}
	
}
