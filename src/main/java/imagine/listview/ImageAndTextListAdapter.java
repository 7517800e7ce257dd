/*
 * Binds ImageAndText items to listitems rows and reuses each recycled row's ViewCache from the
 * row's tag. Pictures are kept in imageCache by address. On a miss, a background thread downloads
 * the picture and posts back to the main thread. The posted code stores the picture and sets it on
 * every visible row whose ImageView carries that address as its tag.
 */
package imagine.listview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import imagine.decoration.R;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows each ImageAndText as a listitems row. A row's picture is downloaded off the main thread
 * and set on the ImageView that still carries its address as tag, so a recycled row never shows
 * another row's picture.
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {
	private ListView listView;
	/**
	 * Read in getView and written only in the posted runnable, so it is touched only on the main
	 * thread.
	 */
	private Map<String, Drawable> imageCache = new HashMap<String, Drawable>();
	private Handler handler = new Handler();

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts,
			ListView listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache viewCache;
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.listitems,
					null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		ImageAndText imageAndText = getItem(position);
		final String imageUrl = imageAndText.getDesignPicUrl();
		ImageView imageView = viewCache.getImageView();
		imageView.setTag(imageUrl);
		// On a cache miss this sets null, which clears a recycled row's old picture until the
		// download lands.
		imageView.setImageDrawable(imageCache.get(imageUrl));
		// A failed download is stored as null, so containsKey stays true and that address is not
		// downloaded again.
		if (!imageCache.containsKey(imageUrl)) {
			new Thread() {
				public void run() {
					final Drawable drawable = loadImageFromUrl(imageUrl);
					handler.post(new Runnable() {
						public void run() {
							imageCache.put(imageUrl, drawable);
							// Scans only the rows now attached to the list. Rows bound later get
							// the picture from the cache.
							for (int i = 0; i < listView.getChildCount(); i++) {
								ImageView row = (ImageView) listView.getChildAt(i)
										.findViewWithTag(imageUrl);
								if (row != null) {
									row.setImageDrawable(drawable);
								}
							}
						}
					});
				}
			}.start();
		}
		viewCache.getDesignTitleView().setText(imageAndText.getDesignTitle());
		viewCache.getDesignDescriptionView().setText(imageAndText.getDesignText());
		viewCache.getDesignUrlView().setText(imageAndText.getDesignUrl());
		return rowView;
	}

	/** Downloads the picture at url; null when it cannot be had. Call it off the main thread. */
	public static Drawable loadImageFromUrl(String url) {
		try {
			InputStream input = new URL(url).openStream();
			try {
				// The finally block closes the stream whether decoding returns or throws.
				return Drawable.createFromStream(input, url);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
