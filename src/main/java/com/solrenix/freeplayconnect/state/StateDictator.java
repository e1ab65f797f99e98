package com.solrenix.freeplayconnect.state;

import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.n;
import com.google.android.gms.analytics.p;
import com.solrenix.freeplayconnect.MicrofaderApplication;

/**
 * Class which wraps around the Google analytics framework.
 */
public class StateDictator {

	/**
	 * Stays null until init runs. Any tracking call made before init would dereference null.
	 */
	private static p tracker = null;

	private static p getTracker()
	{
		return tracker;
	}

	public static p init(MicrofaderApplication application)
	{
		// The tracker is replaced on every call, and the latest one is returned for the caller to
		// keep.
		tracker = j.a(application).a("UA-XXXXXXXX-X");
		return tracker;
	}

	/**
	 * Logs a screen change
	 * 
	 * @param screenName
	 *            Name of screen
	 */
	public static void trackScreen(String screenName)
	{
		// The screen name is set on the tracker first, so the screen view sent next is reported
		// under that name.
		getTracker().a(screenName);

		// Send a screen view.
		getTracker().a(new n().a());
	}

	/**
	 * Track an event with category and subcategory
	 * 
	 * @param cat
	 *            Category of the event
	 * @param action
	 *            Subcategory of the event
	 */
	public static void trackEventWithLabel(String cat, String action)
	{
		// Every event is sent with the fixed string "Android" as its first field. The category and
		// action follow it.
		getTracker().a(new l().a("Android").b(cat).c(action).a());
	}

	/**
	 * Track an event with just a category
	 * 
	 * @param cat
	 */
	public static void trackEvent(String cat)
	{
		getTracker().a(new l().a("Android").b(cat).a());
	}
}
