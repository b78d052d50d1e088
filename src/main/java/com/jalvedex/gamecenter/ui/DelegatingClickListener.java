/*
 * Click listener that forwards every click unchanged to the listener given at construction; the
 * TActivity argument is not stored.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class DelegatingClickListener implements View.OnClickListener
{
	private View.OnClickListener delegate;
	
	DelegatingClickListener(TActivity tActivity, View.OnClickListener delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public final void onClick(View v)
    {
        delegate.onClick(v);
    }
}
