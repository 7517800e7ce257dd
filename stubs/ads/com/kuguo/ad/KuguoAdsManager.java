// Stand-in for the Kuguo push-ad SDK's manager: one shared instance that the screens can call.
// It receives and shows no push messages; it only remembers which context asked for them.
package com.kuguo.ad;

import android.content.Context;

public class KuguoAdsManager {
	private static final KuguoAdsManager INSTANCE = new KuguoAdsManager();
	private Context receiver;

	public static KuguoAdsManager getInstance() {
		return INSTANCE;
	}

	public void receivePushMessage(Context context, boolean showNotification) {
		receiver = context;
	}

	public void recycle(Context context) {
		if (receiver == context) {
			receiver = null;
		}
	}
}
