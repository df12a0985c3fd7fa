// Stand-in for the dhroid framework's ActivityTack: the stack of live BaseActivity instances.
package net.duohuo.dhroid.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTack {
	private static final ActivityTack INSTANCE = new ActivityTack();
	final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityTack getInstanse() {
		return INSTANCE;
	}

	/** The newest live activity of exactly that class, or null. */
	public Activity getActivityByClass(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) return activities.get(i);
		}
		return null;
	}
}
