/*
 * Horizontal scroll view whose scrolling can be switched off. While disabled, it neither
 * intercepts touches from its children nor accepts the down event that starts a new gesture.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A {@link HorizontalScrollView} with the ability to manually lock its scrolling.
 */
public class LockableScrollView extends HorizontalScrollView {

	private boolean scrollingEnabled = true;

	public LockableScrollView(Context context)
	{
		super(context);
	}

	public LockableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LockableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return scrollingEnabled ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Refusing only ACTION_DOWN is enough, since a view that declines the down event
				// is not sent the rest of that gesture.
				return scrollingEnabled ? super.onTouchEvent(ev) : false;

			default:
				return super.onTouchEvent(ev);
		}
	}

	public void setScrollingEnabled(boolean enabled)
	{
		this.scrollingEnabled = enabled;
	}
}
