/*
 * Hosts child screens inside the Container layout as an ActivityGroup, switched by a two-column
 * top grid and a four-column bottom grid. onCreate classifies the screen width, then builds the
 * bottom bar before the top bar, because building the top bar immediately loads its first tab and
 * that step clears focus on the bottom adapter, which must already exist. Every tab tap goes
 * through SwitchActivity, which moves focus between the two ImageAdapters and replaces the hosted
 * activity. Back and the Exit menu item share one confirmation dialog that sends the user to the
 * home screen and then ends the process.
 */
package imagine.decoration;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.kuguo.ad.KuguoAdsManager;

import imagine.utils.NetWorkService;
import imagine.utils.WebServiceHelper;

public class DecorationActivity extends ActivityGroup {
	private final static int ABOUT = Menu.FIRST;
	private final static int STORE = Menu.FIRST + 1;
	private final static int EXIT = Menu.FIRST + 2;

	private GridView gvTopBar;
	private ImageAdapter topImgAdapter;
	private GridView gvBottomBar;
	private ImageAdapter bottomImgAdapter;
	public LinearLayout container;
	/**
	 * Set once in onCreate and read by both bar builders to choose the numbers passed to
	 * ImageAdapter.
	 */
	private int screenSize = 0;

	// 定义图片资源总数组
	int[] topbar_image_array = { R.drawable.transparent, R.drawable.transparent };

	/**
	 * Only the lengths of these arrays are read, fixing the top bar at two columns and the bottom
	 * bar at four.
	 */
	int[] bottombar_image_array = { R.drawable.transparent,
			R.drawable.transparent, R.drawable.transparent,
			R.drawable.transparent };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// screenSize is 1 for 320 px wide, 2 for 540 and 0 otherwise. Only 1 picks the smaller bar
		// values below, so 540 and other widths share the larger ones.
		if(dm.widthPixels==320){
			screenSize=1;
		}else if(dm.widthPixels==540){
			screenSize=2;
		}
		
		// This order is required: setTopTabView calls SwitchActivity, which dereferences
		// bottomImgAdapter.
		setBottomTabView();
		setTopTabView();
		

		// 通过 KuguoAdsManger 类的 receivePushMessage 方法实现后台推送广告的信息显示.
		KuguoAdsManager.getInstance().receivePushMessage(this, true);
	}

	/**
	 * When a network is available, sends the installed version name with currentVersion and
	 * getPackageUpdateInfo to WebServiceHelper.getWebService and compares the reply with "NoNeed";
	 * any exception, such as a package lookup failure, is only printed.
	 */
	void updatePackage() {
		if(!NetWorkService.CheckNetwork(this)){}
		else{
		try {
			PackageInfo pi;
				pi = getPackageManager().getPackageInfo(
						getApplication().getPackageName(), 0);

				if (WebServiceHelper.getWebService(pi.versionName,
						"currentVersion", "getPackageUpdateInfo").equals(
						"NoNeed")) {

				} else {

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void setTopTabView() {
		// 初始化网格适配器.
		gvTopBar = (GridView) findViewById(R.id.gvTopBar);
		gvTopBar.setNumColumns(topbar_image_array.length);
		// ColorDrawable(0) is fully transparent, so the grid draws no selection highlight of its
		// own.
		gvTopBar.setSelector(new ColorDrawable(0));
		gvTopBar.setGravity(Gravity.CENTER);
		gvTopBar.setVerticalSpacing(0);
		
		// Each top tab gets half the screen width, so a 320 px screen gives 160 px; 48 is passed
		// for that size and 86 for every other width.
		int width=getWindowManager().getDefaultDisplay().getWidth()/2;
		if (screenSize==1){
			topImgAdapter = new ImageAdapter(
					this,
					topbar_image_array.length, width,48,0);}
		else{
			topImgAdapter = new ImageAdapter(
					this,
					topbar_image_array.length, width,86,0);
		}
		gvTopBar.setAdapter(topImgAdapter);
		gvTopBar.setOnItemClickListener(new ItemClickEvent());

		container = (LinearLayout) findViewById(R.id.Container);
		// Loads the first top tab as soon as the bar exists, so the container does not start
		// empty.
		SwitchActivity(0, 0);
	}

	void setBottomTabView() {
		// 初始化网格适配器.
		gvBottomBar = (GridView) findViewById(R.id.gvBottomBar);
		gvBottomBar.setNumColumns(bottombar_image_array.length);
		gvBottomBar.setSelector(new ColorDrawable(0));
		gvBottomBar.setGravity(Gravity.CENTER);
		gvBottomBar.setVerticalSpacing(0);
		
		// Each bottom tab gets a quarter of the width, so 540 px gives 135 px; 58 is passed only
		// when screenSize is 1 and 99 otherwise.
		int width=getWindowManager().getDefaultDisplay().getWidth()/4;
		if (screenSize==1){
			bottomImgAdapter = new ImageAdapter(
					this,
					bottombar_image_array.length, width, 58,1);}
		else{
		bottomImgAdapter = new ImageAdapter(
				this,
				bottombar_image_array.length, width, 99,1);
		}

		gvBottomBar.setAdapter(bottomImgAdapter);
		gvBottomBar.setOnItemClickListener(new ItemBottomClickEvent());

	}

	/**
	 * subitem picks the bar (0 top, 1 bottom) and item the column. Focus moves to the tapped tab,
	 * the other bar loses focus and the container is emptied before the network check, so a tab
	 * that needs the network and finds none leaves the container empty. The return value is always
	 * the empty string.
	 */
	String SwitchActivity(int item, int subitem) {
		Intent intent = null;
		if (subitem == 0) {
			topImgAdapter.SetFocus(item);
			bottomImgAdapter.setUnFocus();
			container.removeAllViews();

			// Top tab 0 opens DesignPic with no network check; every other tab requires one.
			if (item == 0)
				intent = new Intent(DecorationActivity.this, DesignPic.class);
			else if (item == 1){
				if(!NetWorkService.CheckNetwork(this))
				{
					return "";
				}
				intent = new Intent(DecorationActivity.this, ProductList.class);
			}
		} else if (subitem == 1) {
			// Bottom columns 0 to 3 open DesignBook, DesignSkill, DesignCase and DesignThink.
			bottomImgAdapter.SetFocus(item);
			topImgAdapter.setUnFocus();
			container.removeAllViews();
			if (item == 0)
			{
				if(!NetWorkService.CheckNetwork(this))
				{
					return "";
				}
				intent = new Intent(DecorationActivity.this, DesignBook.class);
			}
			else if (item == 1)
			{
				if(!NetWorkService.CheckNetwork(this))
				{
					return "";
				}
				intent = new Intent(DecorationActivity.this, DesignSkill.class);
			}
			else if (item == 2)
			{
				if(!NetWorkService.CheckNetwork(this))
				{
					return "";
				}
				intent = new Intent(DecorationActivity.this, DesignCase.class);
			}
			else if (item == 3)
			{
				if(!NetWorkService.CheckNetwork(this))
				{
					return "";
				}
				intent = new Intent(DecorationActivity.this, DesignThink.class);
			}
		}
		// With FLAG_ACTIVITY_CLEAR_TOP, LocalActivityManager destroys any activity already running
		// under the same id and starts a fresh one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Every tab reuses the single id "subActivity", so only one child activity is alive at a
		// time; its decor view is then added to fill the container.
		Window window = getLocalActivityManager().startActivity( "subActivity", intent);
		container.addView(window.getDecorView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		return "";
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, ABOUT, Menu.FIRST, R.string.info).setIcon(
				android.R.drawable.ic_menu_edit);
		menu.add(Menu.NONE, STORE, Menu.FIRST, R.string.store).setIcon(
				android.R.drawable.ic_menu_add);
		menu.add(Menu.NONE, EXIT, Menu.FIRST, R.string.exit).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		super.onDestroy();
		// 用户推出对应的程序实例时销毁,防止内存泄露
		KuguoAdsManager.getInstance().recycle(this);
	}

	/**
	 * About shows an information dialog, Store does nothing and Exit asks for confirmation; every
	 * path still returns the superclass result.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == ABOUT) {
			Dialog alertDialog = new AlertDialog.Builder(
					DecorationActivity.this)
					.setIcon(android.R.drawable.btn_star)
					.setTitle("关于本软件")
					.setMessage(
							"装修宝典  官方网站\nhttp://www.decoration-guide.example\n示例工作室版权所有 2011 - 2012")
					.setNegativeButton("退出",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();
			alertDialog.show();
		} else if (item.getItemId() == STORE) {

		} else if (item.getItemId() == EXIT) {
			// setMessage is called twice, so only the second text appears.
			Dialog alertDialog = new AlertDialog.Builder(
					DecorationActivity.this)
					.setIcon(android.R.drawable.btn_star)
					.setTitle("确认退出")
					.setMessage("退出")
					.setMessage("确定退出本软件吗?")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Launching the home intent first moves the user to the
									// launcher; System.exit then ends the whole process, hosted
									// child activities included.
									dialog.dismiss();
									Intent i = new Intent(
											Intent.ACTION_MAIN);
									i.addCategory(Intent.CATEGORY_HOME);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(i);
									System.exit(0);
								}
							}).create();
			alertDialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * An "exit" extra of 255 finishes the activity at start, while any other value, or none, keeps
	 * it.
	 */
	protected void onStart() {
		Intent intent = getIntent();
		int exit = intent.getIntExtra("exit", 0);
		if (exit == 255) {
			finish();
		}
		// super.onStart must run even after finish(), because the framework requires the
		// superclass call in every lifecycle callback.
		super.onStart();
	}

	// 事件监听响应方法
	class ItemClickEvent implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent,
								View view,
								int position,
								long id) {
			// position is the tapped column, passed on as item.
			SwitchActivity(position, 0);
		}

	}

	class ItemBottomClickEvent implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent,
				View view,
				int position,
				long id) {
			// Same dispatch as the top bar, with subitem 1 selecting the bottom bar's mapping.
			SwitchActivity(position, 1);
		}

	}
	
	/**
	 * Back never pops this screen directly; it opens the same confirmation as the Exit menu item.
	 */
	public void onBackPressed() {
		Dialog alertDialog = new AlertDialog.Builder(
				DecorationActivity.this)
				.setIcon(android.R.drawable.btn_star)
				.setTitle("确认退出")
				.setMessage("退出")
				.setMessage("确定退出本软件吗?")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Intent i = new Intent(
										Intent.ACTION_MAIN);
								i.addCategory(Intent.CATEGORY_HOME);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
								System.exit(0);
							}
						}).create();
		alertDialog.show();
	}
}
