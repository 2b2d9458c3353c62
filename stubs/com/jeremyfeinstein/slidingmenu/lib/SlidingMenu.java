// Small working replacement for the sliding side-menu library, which no registry here serves,
// with only the members that BaseLotoActivity calls. attachToActivity puts the activity's content
// above the menu; setMenu inflates the menu layout on the left at the behind width; toggle opens
// the menu by moving the content aside, and closes it again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind; // the menu
	private final FrameLayout above; // the activity's content
	private int behindWidth;
	private boolean showing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(GONE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu always lies on the left here. */
	public void setMode(int mode) {
	}

	/** Swipes are not followed: the menu opens and closes through toggle. */
	public void setTouchModeAbove(int mode) {
	}

	/** The menu is shown at once, with no fade. */
	public void setFadeDegree(float degree) {
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setBehindWidthRes(int res) {
		behindWidth = getResources().getDimensionPixelSize(res);
		behind.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void setMenu(int res) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, behind, true);
	}

	public void toggle() {
		toggle(true);
	}

	/** There is no animation, so animate changes nothing. */
	public void toggle(boolean animate) {
		showing = !showing;
		behind.setVisibility(showing ? VISIBLE : GONE);
		above.setTranslationX(showing ? behindWidth : 0);
	}

	public boolean isMenuShowing() {
		return showing;
	}
}
