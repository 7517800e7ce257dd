/*
 * Shows the cover layout as a splash screen, waits two seconds on a background thread, then opens
 * DecorationActivity with a fade, and closes itself on restart when its intent carries flag 1.
 */
package imagine.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class CoverActivity extends Activity {
	@Override
	protected void onRestart() {
		// Both branches call super first; only flag 1 also finishes, while the default 0 leaves
		// the cover running.
		Intent intent = getIntent();
		int flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			super.onRestart();
			finish();
		} else
			super.onRestart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);
		InitTask it = new InitTask();
		// The argument 1 is never read by doInBackground.
		it.execute(1);
	}

	private class InitTask extends AsyncTask<Integer, Integer, Long> {
		@Override
		protected Long doInBackground(Integer... params) {
			// 启动页停留两秒
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return 1l;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Long result) {
			// Runs on the UI thread after the wait; the cover is not finished here, so it stays on
			// the back stack.
			Intent i = new Intent(CoverActivity.this, DecorationActivity.class);
			CoverActivity.this.startActivity(i);
			
			CoverActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}

	}

}
