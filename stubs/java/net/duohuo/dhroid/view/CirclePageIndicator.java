// Stand-in for the dhroid framework's CirclePageIndicator: one small circle per page, the current one filled.
package net.duohuo.dhroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius = 3 * getResources().getDisplayMetrics().density;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	/** Gets the pager's page changes forwarded. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float gap = radius * 4, x = (getWidth() - gap * (n - 1)) / 2f, y = getHeight() / 2f;
		for (int i = 0; i < n; i++) {
			paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * gap, y, radius, paint);
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
	}

	public void onPageSelected(int position) {
		invalidate();
		if (listener != null) listener.onPageSelected(position);
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}
}
