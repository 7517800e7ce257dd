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

/**
 * Lists shop entries fetched page by page from the "getShopPicType" web service, with a footer
 * button that requests the next page.
 */
public class DesignShop extends Activity{
	ImageAndTextListAdapter adapter;
	private ListView designList;
	private ProgressDialog dialog;
	/**
	 * A page of exactly this many rows is taken to mean the server may have more; any other count
	 * ends paging.
	 */
	private static final int MAX_NUM_OF_ROW_ONE_PAGE = 20;
	public  String[] typeRow = null;
	private  String[] typeColumn = null;
	List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
	private int countPage = 0;
	private int currentRowNumber = 0;
	private View moreView;
	private Button bt_load = null;
	private ProgressBar designcasepg = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designcase);
		moreView = getLayoutInflater().inflate(R.layout.moredata, null);
		bt_load = (Button)moreView.findViewById(R.id.bt_load);
		designcasepg = (ProgressBar) moreView.findViewById(R.id.designcasepg);
		
		//Start Progress Dialog
		dialog = ProgressDialog.show(this, "", "页面加载中,请稍候...", true, true);
		// Invoke the thread for loading data
		new LoadingThread(DesignShop.this).start();

	}
	
	/**
	 * Runs the first request off the main thread, then passes view building to the handler through
	 * message 0.
	 */
	private class LoadingThread extends Thread{
		private DesignShop activity;
		public LoadingThread(DesignShop act)
		{
			activity = act;
		}
		public void run()
		{	
			
			// First loading 20 data (with web service)
			String showTypeInfo = WebServiceHelper.getWebService(0, "currentPage", "getShopPicType");
			// Records are split on "||" and fields on ",,"; for example
			// "a,,b,,c,,d,,e||f,,g,,h,,i,,j" gives two rows of five fields.
			typeRow = showTypeInfo.length() == 0 ? new String[0] : showTypeInfo.split("\\|\\|");
			currentRowNumber = typeRow.length;
			
			if(currentRowNumber == 0)
			{
				System.out.println("Error Occur, there is no data found for the case");
			}
			//Get the data and put them into the List
			for(int i=0; i < currentRowNumber; i++)
			{
				typeColumn = typeRow[i].split(",,", -1);
				// Each record needs at least five fields, and they are passed in the order 0, 2,
				// 3, 1, 4, so this must stay in step with the ImageAndText constructor.
				ImageAndText designCaseRow = new ImageAndText(typeColumn[0],typeColumn[2],typeColumn[3],typeColumn[1],typeColumn[4]);
				dataArray.add(designCaseRow);
			}			
			// countPage is the next page to request, so after the first load it is 1.
			countPage++;
			activity.handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Created while the Activity is constructed, so messages run on the main thread, where views
	 * may be touched.
	 */
	private Handler handler = new Handler()
	{  
		public void handleMessage(Message msg)
		{
			designList = (ListView)findViewById(R.id.designCaseList);
			adapter = new ImageAndTextListAdapter(DesignShop.this, dataArray, designList);	
			// The footer is added before setAdapter, which older ListView versions require.
			designList.addFooterView(moreView, null, false);
			designList.setAdapter(adapter);
			designList.setOnItemClickListener(new ItemClickListener());		
			// Set the click listener of the load more button
			bt_load.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only a full page of 20 rows allows another request, so a short last page
					// stops paging.
					if(currentRowNumber != MAX_NUM_OF_ROW_ONE_PAGE)
					{
						Toast.makeText(getApplicationContext(), "数据加载完成，没有更多数据", Toast.LENGTH_SHORT).show();
					}
					
					else
					{
						designcasepg.setVisibility(View.VISIBLE);//显示我们隐藏起来的进度圈和提示信息  
						bt_load.setVisibility(View.GONE);
						// Two seconds later the next page is fetched off the main thread; its rows are
						// added back on this handler's thread, with the spinner shown until then.
						handler.postDelayed(new Runnable() {
							public void run() {
								new Thread() {
									public void run() {
										// Get 20 more web service data
										final String showTypeInfo = WebServiceHelper.getWebService(countPage, "currentPage", "getShopPicType");
										handler.post(new Runnable() {
											public void run() {
												//加载更多数据，并且更新  
												loadMoreData(showTypeInfo);
												//更新完数据后要按原样显示Button,可见性设置Gone，没有那个位置。并且可见性设置VISIBLE的时候有那个位置
												bt_load.setVisibility(View.VISIBLE);	
												designcasepg.setVisibility(View.GONE);
												//调用Adapter的此方法，才能刷新Activity的ListView  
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
			// Dismiss the dialog if it is visible.
			if(dialog.isShowing())
			{
				// The dialog was opened as cancelable, so the user may already have closed it.
				dialog.dismiss();
			}
		}
		
	};
	
	private void loadMoreData(String showTypeInfo)
	{
		// A previous page with zero rows means the server has nothing more.
		if(currentRowNumber != 0)
		{
			typeRow = null;
			typeColumn = null;
			typeRow = showTypeInfo.length() == 0 ? new String[0] : showTypeInfo.split("\\|\\|");
			currentRowNumber = typeRow.length;	
			//Get the data and put them into the List
			for(int i=0; i < currentRowNumber; i++)
			{
				typeColumn = typeRow[i].split(",,", -1);
				ImageAndText designCaseRow = new ImageAndText(typeColumn[0],typeColumn[2],typeColumn[3],typeColumn[1],typeColumn[4]);
				dataArray.add(designCaseRow);
			}			
			countPage++;
		}
		
		else
		{
			Toast.makeText(getApplicationContext(), "数据加载完成，没有更多数据", Toast.LENGTH_SHORT).show();
			System.out.println("There is no data found for the case");
		}
		
	}

	class ItemClickListener implements AdapterView.OnItemClickListener
	{

		/**
		 * position indexes dataArray directly, which holds for data rows because the list has no
		 * header views.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Get Link to URL and Item Title
			String link = dataArray.get(position).getDesignUrl();
			String title = dataArray.get(position).getDesignTitle();
			//Put Link and Item Title to next Activity
			Intent intent = new Intent();
			intent.putExtra("Link", link);
			intent.putExtra("ItemTitle", title);
			//Go to next Activity
			intent.setClass(DesignShop.this, DecoTextShow.class);
			startActivity(intent);
		}	
	}

}
