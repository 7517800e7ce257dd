// Stand-in for the GuoHead ad SDK's banner view: a plain view that layouts can hold. It fetches
// and shows no ads; it only keeps the ad unit id it is given and whether a load was asked for.
package com.guohead.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GHView extends View {
	private String adUnitId;
	private boolean loading;

	public GHView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows no ad, so it takes no height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void startLoadAd() {
		loading = adUnitId != null;
	}

	public void destroy() {
		loading = false;
	}
}
