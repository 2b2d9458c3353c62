/*
 * Only the constructor that takes just a Context fills this layout with menu_frame; the one used
 * for XML inflation adds no children.
 */
package com.cylenex.checkticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class SideMenuLayout extends LinearLayout {

	public SideMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SideMenuLayout(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.menu_frame, this, true);
	}
	
	public void MenuItemClick(View view) {
	}

}
