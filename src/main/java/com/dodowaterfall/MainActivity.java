/*
 * Fetches the products for the "typeId" extra and lays them out as a three-column waterfall.
 * onCreate builds the columns and starts LoadingThread, which parses the service answer into
 * dataArray and then messages handler. handleMessage runs on the main thread and deals the
 * products into the columns. productView builds each tile and loads its picture on a thread of its
 * own, posting the result back through the same handler.
 */
package com.dodowaterfall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import imagine.decoration.DecoTextShow;
import imagine.decoration.R;
import imagine.listview.ImageAndText;
import imagine.listview.ImageAndTextListAdapter;
import imagine.utils.WebServiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Product waterfall: the products of the typeId passed in, fetched from the "getProductPic" web
 * service, each shown as its picture with its title in the columns of waterfall_container, in
 * turn. A tap on a product opens its article.
 */
public class MainActivity extends Activity {
	/**
	 * Sets the number of columns, and with it each column's width and how products are dealt among
	 * the columns.
	 */
	private static final int COLUMN_COUNT = 3;

	List<ImageAndText> dataArray = new ArrayList<ImageAndText>();
	private LinearLayout[] columns = new LinearLayout[COLUMN_COUNT];
	private int typeId = 0;

	/**
	 * Created with the activity on the main thread, so the view work in both handleMessage and
	 * posted runnables runs there. Posted runnables run as message callbacks and never reach
	 * handleMessage.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			for (int i = 0; i < dataArray.size(); i++) {
				// Product i goes to column i % 3, so products 0, 3 and 6 fill the first column and
				// product 4 lands in the second.
				columns[i % COLUMN_COUNT].addView(productView(dataArray.get(i)));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productview);
		typeId = getIntent().getIntExtra("typeId", 0);

		LinearLayout container = (LinearLayout) findViewById(R.id.waterfall_container);
		// Each column gets an equal share of the display width: a 720-pixel display gives three
		// 240-pixel columns.
		int width = getWindowManager().getDefaultDisplay().getWidth() / COLUMN_COUNT;
		for (int i = 0; i < COLUMN_COUNT; i++) {
			columns[i] = new LinearLayout(this);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			container.addView(columns[i], width, LayoutParams.WRAP_CONTENT);
		}
		// Started only after the columns exist, because its message fills them.
		new LoadingThread().start();
	}

	private View productView(final ImageAndText product) {
		LinearLayout item = new LinearLayout(this);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(2, 2, 2, 2);
		final ImageView image = new ImageView(this);
		image.setAdjustViewBounds(true);
		item.addView(image);
		TextView title = new TextView(this);
		title.setText(product.getDesignTitle());
		item.addView(title);
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("Link", product.getDesignUrl());
				intent.putExtra("ItemTitle", product.getDesignTitle());
				intent.setClass(MainActivity.this, DecoTextShow.class);
				startActivity(intent);
			}
		});
		new Thread() {
			public void run() {
				final Drawable drawable = ImageAndTextListAdapter
						.loadImageFromUrl(product.getDesignPicUrl());
				handler.post(new Runnable() {
					public void run() {
						image.setImageDrawable(drawable);
					}
				});
			}
		}.start();
		return item;
	}

	/** Fetches the products off the main thread; an answer with no rows leaves the waterfall empty. */
	private class LoadingThread extends Thread {
		public void run() {
			String showTypeInfo = WebServiceHelper.getWebService(typeId, "typeId", "getProductPic");
			// An empty answer would split into one empty row with no fields, so it is skipped.
			if (showTypeInfo.length() > 0) {
				for (String row : showTypeInfo.split("\\|\\|")) {
					// A limit of -1 keeps trailing empty fields, so a row whose last fields are
					// blank still yields five entries. Each row needs at least five fields, which
					// go to ImageAndText in the order 0, 2, 3, 1, 4.
					String[] typeColumn = row.split(",,", -1);
					dataArray.add(new ImageAndText(typeColumn[0], typeColumn[2], typeColumn[3],
							typeColumn[1], typeColumn[4]));
				}
			}
			// Sent even when there are no rows, so the handler runs exactly once per load.
			handler.sendEmptyMessage(0);
		}
	}
}
