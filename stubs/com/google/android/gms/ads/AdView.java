// Stand-in for the ad service's banner (the ad service is not rebuilt here): a plain View that
// layouts can hold. loadAd reaches no ad network, so it reports a failed load to the listener,
// later on the main thread, as a real load would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private static final int NETWORK_ERROR = 2;

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(NETWORK_ERROR);
				}
			}
		});
	}
}
