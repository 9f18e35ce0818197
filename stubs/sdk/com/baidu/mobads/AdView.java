// Stand-in for the ad SDK's banner: a plain grey box of fixed height where the ad would be; no ad network, so the listener is never called.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, String adPlaceId) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void setListener(AdViewListener listener) {
	}
}
