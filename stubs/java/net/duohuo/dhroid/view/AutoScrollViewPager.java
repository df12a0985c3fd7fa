// Stand-in for the dhroid framework's AutoScrollViewPager: a ViewPager that advances by itself, wrapping to 0.
package net.duohuo.dhroid.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler();
	private final Runnable step = new Runnable() {
		public void run() {
			int n = getAdapter() == null ? 0 : getAdapter().getCount();
			if (n > 0) setCurrentItem((getCurrentItem() + 1) % n);
			handler.postDelayed(this, interval);
		}
	};
	private long interval = 2000;

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		handler.removeCallbacks(step);
		handler.postDelayed(step, interval);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(step);
	}
}
