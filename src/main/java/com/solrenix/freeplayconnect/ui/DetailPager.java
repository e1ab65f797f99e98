package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager used to flip between the channel detail pages. Touches that start below the top quarter
 * of the view are not handled by the pager, so they stay with the controls on the page.
 */
public class DetailPager extends ViewPager {

	public DetailPager(Context context)
	{
		super(context);
	}

	/**
	 * Find out if the specified touch event is a down event more than 25% of the view's height
	 * below its top
	 * @param event
	 * @return true if it's below the threshold, false otherwise
	 */
	private boolean isTouchBelowTop(MotionEvent event)
	{
		// Example: on a 400 px tall view, downs below y = 100 are left to the page.
		float threshold = getHeight() * 0.25f;
		// Only ACTION_DOWN is checked. A drag that starts in the top quarter can still page even
		// if it moves lower.
		return event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > threshold;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (isTouchBelowTop(event)) {
			return false;
		}
		else
		{
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (isTouchBelowTop(event)) {
			return false;
		}
		else
		{
			return super.onTouchEvent(event);
		}
	}

	public DetailPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

}
