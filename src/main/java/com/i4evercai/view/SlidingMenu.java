/*
 * Scrolls a horizontal strip of menu and content so that offset 0 shows the menu and offset
 * menuWidth shows only the content. onMeasure resizes both panes on every measure pass. onLayout
 * reapplies the open or closed offset after a size change, and toggle() flips isOpen and scrolls.
 */
package com.i4evercai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 侧滑菜单：唯一的子布局横向放着菜单和内容，内容与屏幕同宽，菜单比屏幕窄 80dp。
 * 开始时菜单滑出屏幕左侧，toggle() 打开或关闭它。
 */
public class SlidingMenu extends HorizontalScrollView {
	private int menuWidth;
	private boolean isOpen;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		// Example: a 360dp-wide screen gives a 280dp menu, so the closed offset is 280dp.
		menuWidth = width - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
				getResources().getDisplayMetrics());
		wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
		wrapper.getChildAt(1).getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			scrollTo(isOpen ? 0 : menuWidth, 0);
		}
	}

	public void toggle() {
		isOpen = !isOpen;
		scrollTo(isOpen ? 0 : menuWidth, 0);
	}
}
