/*
 * Shows a paged list of entries fetched from the getThinkPicType web service, and opens a tapped
 * entry in DecoTextShow. onCreate shows a progress dialog and starts LoadingThread, which fetches
 * page 0 off the main thread, fills dataArray and messages the handler. handleMessage then builds
 * the list, its footer button and its click listener, and dismisses the dialog. Each press of the
 * footer button fetches a further page on a new thread, and loadMoreData appends that page on the
 * handler's thread. countPage, currentRowNumber and dataArray are shared across these threads and
 * hold the paging state.
 */
package imagine.decoration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import imagine.listview.ImageAndText;
import imagine.listview.ImageAndTextListAdapter;
import imagine.utils.WebServiceHelper;

import java.util.ArrayList;
import java.util.List;

public class DesignThink extends Activity {

	/**
	 * A page counts as full at exactly this many rows, and only a full last page lets the footer
	 * button request another.
	 */
	private static final int MAX_NUM_OF_ROW_ONE_PAGE = 20;

	ImageAndTextListAdapter adapter;

	public String[] typeRow = null;// 二维数组的行存储，即将二维字符串通过其行的长度存入该一维字符串的长度，用来做循环
	private String[] typeColumn = null;// 二维数组的列存储，即在每一行读出相应的列数据存入，用来填充对应行列的相应数据

	List<ImageAndText> dataArray = new ArrayList<ImageAndText>();

	/**
	 * Index of the next page to request. It is 0 for the first load and is incremented after each
	 * page is parsed.
	 */
	private int countPage = 0;

	/**
	 * Row count of the last parsed page, compared with MAX_NUM_OF_ROW_ONE_PAGE to decide whether
	 * another page may exist.
	 */
	private int currentRowNumber = 0;

	private Button bt_load = null;
	private ProgressBar designcasepg = null;

	private ProgressDialog dialog;
	private ListView designList;
	private View moreView;

	/*
	 * 首页数据加载完成后初始化列表和"加载更多"按钮
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler, which is the main thread for an
			// activity, so the views are set up here rather than in LoadingThread.
			designList = (ListView) findViewById(R.id.designCaseList);

			adapter = new ImageAndTextListAdapter(DesignThink.this, dataArray,
					designList);

			// The footer is added as not selectable, so taps on it do not reach ItemClickListener.
			designList.addFooterView(moreView, null, false);
			designList.setAdapter(adapter);

			designList.setOnItemClickListener(new ItemClickListener());

			bt_load.setOnClickListener(new View.OnClickListener() {
				// Example: if page 0 held 20 rows, a click fetches page 1; if that page holds 7
				// rows, currentRowNumber becomes 7 and the next click only shows the toast.
				public void onClick(View v) {
					// 根据数据返回的最后一页的量确定是否继续执行
					if (currentRowNumber != MAX_NUM_OF_ROW_ONE_PAGE)// 不足一页则提示当前数据已加载完毕
					{
						Toast.makeText(getApplicationContext(),
								"数据加载完成，没有更多数据", Toast.LENGTH_SHORT).show();

					} else {

						designcasepg.setVisibility(View.VISIBLE);
						bt_load.setVisibility(View.GONE);
						// The progress bar stays visible for 2000 ms. Then the next page is
						// fetched off the main thread; back on this handler's thread its rows are
						// added, the button returns, and the adapter is told that dataArray grew.
						handler.postDelayed(new Runnable() {
							public void run() {
								new Thread() {
									public void run() {
										// Requests page countPage. The count advances only after
										// loadMoreData has parsed this result.
										final String showTypeInfo = WebServiceHelper.getWebService(countPage,
												"currentPage", "getThinkPicType");
										// The result is passed back through the handler so that
										// dataArray and the views change on the main thread, where
										// the adapter reads them.
										handler.post(new Runnable() {
											public void run() {
												loadMoreData(showTypeInfo);
												bt_load.setVisibility(View.VISIBLE);
												designcasepg.setVisibility(View.GONE);
												adapter.notifyDataSetChanged();
											}
										});
									}
								}.start();
							}
						}, 2000);
					}
				}
			});

			// The dialog was created cancelable, so the user may already have dismissed it.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.designcase);

		// Inflated without a parent; it becomes the list footer when handleMessage runs.
		moreView = getLayoutInflater().inflate(R.layout.moredata, null);
		bt_load = (Button) moreView.findViewById(R.id.bt_load);
		designcasepg = (ProgressBar) moreView.findViewById(R.id.designcasepg);
		dialog = ProgressDialog.show(DesignThink.this, "", "页面加载中,请稍候...",
				true, true);

		new LoadingThread(DesignThink.this).start();

	}

	/**
	 * Parses one fetched page and appends its rows to dataArray. The caller must then call
	 * notifyDataSetChanged.
	 */
	private void loadMoreData(String showTypeInfo) {

		// Uses the row count of the previous page: when that count is 0, nothing is parsed and
		// only a toast is shown.
		if (currentRowNumber != 0) {
			typeRow = null;
			typeColumn = null;

			// Rows are separated by "||". Splitting an empty string yields one empty element, so
			// an empty response is mapped to zero rows explicitly.
			typeRow = showTypeInfo.length() == 0 ? new String[0] : showTypeInfo.split("\\|\\|");
			this.currentRowNumber = typeRow.length;

			for (int i = 0; i < this.currentRowNumber; i++) {
				// Fields are separated by ",,". The -1 limit keeps trailing empty fields so
				// indices 0 to 4 stay in place, and each row needs at least five fields.
				typeColumn = typeRow[i].split(",,", -1);
				ImageAndText designCaseRow = new ImageAndText(typeColumn[0],
						typeColumn[2], typeColumn[3], typeColumn[1],
						typeColumn[4]);
				dataArray.add(designCaseRow);
			}
			countPage++;

		} else {
			Toast.makeText(getApplicationContext(), "数据加载完成，没有更多数据",
					Toast.LENGTH_SHORT).show();
			System.out.println("There is no data found for the case");
		}
	}

	/**
	 * 点击列表项后跳转到相应的网页
	 */

	class ItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * position indexes dataArray directly, which matches the order rows were appended.
		 */
		public void onItemClick(AdapterView<?> parent, // The AdapterView where
														// the click happened
				View view, // The view within the AdapterView that was clicked
				int position, // The position of the view in the adapter
				long id // The row id of the item that was clicked
		) {

			// 链接地址
			String link = dataArray.get(position).getDesignUrl();
			String title = dataArray.get(position).getDesignTitle();
			Intent intent = new Intent();
			intent.putExtra("Link", link);
			intent.putExtra("ItemTitle", title);
			// DecoTextShow receives the row's URL as Link and its title as ItemTitle.
			intent.setClass(DesignThink.this, DecoTextShow.class);
			startActivity(intent);
		}
	};

	/**
	 * Fetches and parses the first page in the background, then signals the activity's handler to
	 * build the list.
	 */
	private class LoadingThread extends Thread {

		private DesignThink activity;

		public LoadingThread(DesignThink act) {
			activity = act;
		}

		public void run() {
			String showTypeInfo = WebServiceHelper.getWebService(0,
					"currentPage", "getThinkPicType");
			// Uses the same row and field format as loadMoreData.
			typeRow = showTypeInfo.length() == 0 ? new String[0] : showTypeInfo.split("\\|\\|");
			currentRowNumber = typeRow.length;
			if (currentRowNumber == 0) {
				System.out
						.println("Error Occur, there is no data found for the case");
			}

			for (int i = 0; i < currentRowNumber; i++) {
				typeColumn = typeRow[i].split(",,", -1);
				ImageAndText designCaseRow = new ImageAndText(typeColumn[0],
						typeColumn[2], typeColumn[3], typeColumn[1],
						typeColumn[4]);
				dataArray.add(designCaseRow);
			}

			countPage++;

			// The message carries no data; handleMessage reads the dataArray that has already been
			// filled.
			activity.handler.sendEmptyMessage(0);

		}
	}

}
