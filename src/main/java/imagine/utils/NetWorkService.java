/*
 * Asks ConnectivityManager whether the active network is connected. When it is not, the dialog is
 * shown and false is returned at once, before the user picks either button, so callers treat false
 * as "do nothing now".
 */
package imagine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import imagine.decoration.R;

/**
 * Tells whether the device has a connected network. When it has none, a dialog offers the
 * system's network settings, and the answer is false.
 */
public class NetWorkService {

	public static boolean CheckNetwork(final Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		// A screen embedded in the tab host has no window of its own for a dialog, so its host's
		// is used.
		Context owner = context;
		// Only an activity that has a parent hands the dialog to that parent. Any other context
		// shows the dialog itself.
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			owner = ((Activity) context).getParent();
		}
		new AlertDialog.Builder(owner)
				.setTitle(R.string.connectionError)
				.setMessage(R.string.openConnectionHint)
				.setPositiveButton(R.string.ensure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The settings screen is started from the given context, not from
								// owner.
								context.startActivity(new Intent(
										Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
		return false;
	}
}
