/*
 * Shows a swipeable set of pictures for a type id passed in the starting intent. onCreate puts a
 * placeholder image into the flipper and starts a background task that asks the web service for a
 * '|'-separated list of picture links and downloads up to 20 of them, adding each as a view on the
 * main thread. Fling gestures move imagePosition and the flipper together, while imageGroupSize,
 * grown by the task, tells the gesture code how many views exist. A menu saves the current picture
 * to external storage or starts automatic flipping.
 */
package imagine.pic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.guohead.sdk.GHView;

import dalvik.system.VMRuntime;

import imagine.decoration.R;
import imagine.utils.FileUtils;
import imagine.utils.WebServiceHelper;

import java.io.File;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DesignPicFlipperActivity extends Activity implements
		GestureDetector.OnGestureListener {

	/**
	 * Works out to 8 × 1024 × 1024 = 8,388,608 bytes, passed as the minimum heap size in onCreate.
	 */
	private static final int CWJ_HEAP_SIZE = 8* 1024* 1024;
	/**
	 * Its only entry is the placeholder picture shown at position 0 before any download arrives.
	 */
	private int[] imgs = { R.drawable.folder };

	private GetDesignPicTask task;
	private GHView ghView_1;

	// 定义手势检测器实例
	private GestureDetector detector = null;
	// 定义翻转器的实例
	private ViewFlipper viewFlipper = null;
	// 定义Activity
	private Activity mActivity = null;
	
	/**
	 * Set by the background task from the split reply and read only inside doInBackground.
	 */
	public String[] picAddress = null;
	/**
	 * Starts at 1 for the placeholder and is capped at 21 so onFling can tell when no more
	 * pictures will be added.
	 */
	private int imageGroupSize = 0;//图片组的大小
	/**判断图片位置*/
	private int imagePosition = 0;

	// 销毁Activity时，清空ViewFlipper
	@Override
	protected void onDestroy() {
		System.out.println("Destory the existing Activity!");
		// 当Activity停止时，清空所有图片资源，彻底释放内存
		viewFlipper.removeAllViews();
		// Cancelling lets the download loop end at its next isCancelled check.
		task.cancel(true);
		task=null;
		ghView_1.destroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		System.out.println("Stop the existing Activity!");
		super.onStop();

	}

	/**
	 * 菜单选项
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are matched in onOptionsItemSelected, so both places must change
		// together.
		menu.add(0, 1, 1, "下载").setIcon(
				android.R.drawable.ic_menu_save);
		menu
				.add(0, 2, 2, "自动放映").setIcon(
						android.R.drawable.ic_menu_slideshow);
		return super.onCreateOptionsMenu(menu);
	}

	// 菜单选项事件处理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 下载图片到SD卡上的homepic文件夹
		if (item.getItemId() == 1) {
			FileUtils fileUtils=new FileUtils(); 
			// Only ImageViews are added to the flipper, so this cast holds; the drawing cache
			// gives the view's rendered pixels rather than the source image.
			ImageView downloadImage=(ImageView) viewFlipper.getCurrentView();
			  Date date = new Date( );
			  // The name is the current time in milliseconds plus ".jpg", so names differ unless
			  // two saves fall in the same millisecond.
			  String fileId=String.valueOf(date.getTime())+".jpg";
			  downloadImage.setDrawingCacheEnabled(true); 
			  Bitmap obmp = Bitmap.createBitmap(downloadImage.getDrawingCache());
			  File newfile=fileUtils.write2SDFromInput("homepic", fileId, fileUtils.bitmap2IS(obmp));
			  downloadImage.setDrawingCacheEnabled(false); 
			  // A null file from write2SDFromInput is treated as a failed save.
			  if(newfile!=null)
				  Toast.makeText(getApplicationContext(), "图片保存到:"+fileUtils.filePath, Toast.LENGTH_SHORT).show();
			  else
				  Toast.makeText(getApplicationContext(), "保存失败，请查看SD卡情况", Toast.LENGTH_SHORT).show();
		}
		// 自动放映
		if (item.getItemId() == 2) {
			// 默认放映时间是4s
			viewFlipper.setAutoStart(true);
			// Flipping starts only if it is not already running, so choosing the item twice does
			// not restart it.
			viewFlipper.setFlipInterval(4000);
			if (viewFlipper.isAutoStart() && !viewFlipper.isFlipping()) {
				viewFlipper.startFlipping();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flipper);
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		// Defaults to 0 when the intent has no "TypeValue" extra; the id is sent to the task as a
		// string.
		int typeId=this.getIntent().getIntExtra("TypeValue", 0);
		mActivity = this;
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		// 注册手势事件
		detector = new GestureDetector(this);
		// The placeholder holds position 0 and downloads are appended after it; the task asks for
		// the picture addresses off the main thread.
		ImageView iv = new ImageView(this);
		iv
				.setImageResource(imgs[0]);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 默认size
		imageGroupSize=1;
		// 当前位置
		imagePosition = 0;
		viewFlipper.addView(iv);
		//异步加载图片
		this.task = new GetDesignPicTask();
		task.execute(String.valueOf(typeId));
		// Must be found in the flipper layout, since onDestroy calls destroy on it
		// unconditionally.
		ghView_1=(GHView)findViewById(R.id.mGHView_1);
		ghView_1.setAdUnitId("YOUR_AD_UNIT_ID");
		ghView_1.startLoadAd();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 停止放映
		viewFlipper.stopFlipping();
		// Any touch stops automatic flipping before the event reaches the gesture detector, which
		// calls onFling back.
		viewFlipper.setAutoStart(false);
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// A swipe counts only past 120 pixels of horizontal travel: rightward goes back, leftward
		// goes forward; shorter moves change nothing.
		if (e2.getX() - e1.getX() > 120) {
			if (imagePosition == 0) {
				Toast.makeText(getApplicationContext(), "已是第一张图片", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 定义视图切入切出的动画
				Animation rInAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.push_right_in);
				Animation rOutAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.push_right_out);
				viewFlipper.setInAnimation(rInAnim);
				viewFlipper.setOutAnimation(rOutAnim);
				viewFlipper.showPrevious();
				// imagePosition tracks the flipper's displayed index, so each showPrevious or
				// showNext must be paired with its decrement or increment.
				imagePosition--;
			}
		} else if (e2.getX() - e1.getX() < -120) {
			//情况一：已经是最后一张图片
			if ((imagePosition + 1) == imageGroupSize&&(imageGroupSize==21 || task.getStatus()==AsyncTask.Status.FINISHED)) {
				Toast.makeText(getApplicationContext(), "已经是最后一张图片",
						Toast.LENGTH_SHORT).show();
			} 
			//情况二：正在进行加载
			else if ((imagePosition + 1) == imageGroupSize) {
				Toast.makeText(getApplicationContext(), "正在加载...",
						Toast.LENGTH_SHORT).show();
			}
			else {
				//加载
				Animation lInAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.push_left_in);
				Animation lOutAnim = AnimationUtils.loadAnimation(mActivity,
						R.anim.push_left_out);
				viewFlipper.setInAnimation(lInAnim);
				viewFlipper.setOutAnimation(lOutAnim);
				viewFlipper.showNext();
				imagePosition++;
			}
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	/*异步加载图片*/
	class GetDesignPicTask extends
			AsyncTask<String, Bitmap, Bitmap> {
		int STARTPOSTION = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs on a worker thread; the reply is expected as picture links separated by '|'.
			String showPic = WebServiceHelper.getWebService(params[0], "picTypeId","getDesignPic");
			picAddress=showPic.split("\\|");	
			// Pictures load only when the reply contains "http:" and splits into at least 5 parts.
			//没有数据显示
			if (picAddress.equals("") || !showPic.contains("http:") || picAddress.length<5) {
				System.out.println("No data exist for:"+params[0]);
				return null;
			}
			// One client serves every request, and its connections are shut down after the loop,
			// including after a break.
			HttpClient hc = new DefaultHttpClient();
			// 最多加载20张，出错即停止
			for(int i=0;i<20 && i<picAddress.length && !isCancelled();i++)
			{
				HttpGet hg = new HttpGet(picAddress[i]);
				try {
					HttpResponse hr = hc.execute(hg);
					Bitmap bm = BitmapFactory.decodeStream(hr.getEntity()
							.getContent());
					hr.getEntity().consumeContent();
					// Each bitmap goes to onProgressUpdate on the main thread, where its view is
					// built.
					publishProgress(bm);
				} catch (Exception e) {
					break;
				}
			}
			hc.getConnectionManager().shutdown();
			// Pictures are delivered only through progress updates, so this value is not used.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
		}
		/*更新UI线程操作*/
		@Override
		protected void onProgressUpdate(Bitmap... progress) {
			//更新操作
			if(imageGroupSize>=21)
			{
				imageGroupSize=21;
			}
			else
			{
				ImageView ivtask = new ImageView(DesignPicFlipperActivity.this);
				ivtask.setImageBitmap(progress[0]);
				ivtask.setAdjustViewBounds(true);
				ivtask.setScaleType(ImageView.ScaleType.FIT_CENTER);
				viewFlipper.addView(ivtask);
				// Incremented right after addView so the size onFling sees matches the number of
				// views in the flipper.
				imageGroupSize++;
			}
		}

		@Override
		protected void onCancelled() {
		}

	}
}
