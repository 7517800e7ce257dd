/*
 * Wraps one inflated row view and looks up its title, description, link and image children by id
 * on first request, keeping each result so later calls skip the search.
 */
package imagine.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import imagine.decoration.R;

public class ViewCache {
	private View baseView;
 
	private TextView designDescription = null;
	private TextView designUrl = null;
	private TextView designTitle = null;
	private ImageView imageView = null;
 
	public ViewCache(View baseView) {
		this.baseView = baseView;
	}
 
	public TextView getDesignTitleView() {
		// A null field means not yet found; if the layout lacks the id, findViewById returns null
		// and the search repeats on every call.
		if (designTitle == null) {
			designTitle = (TextView) baseView.findViewById(R.id.ItemTitle);
		}
		return designTitle;
	}
 
	public TextView getDesignDescriptionView() {
		if (designDescription == null) {
			designDescription = (TextView) baseView.findViewById(R.id.ItemText);
		}
		return designDescription;
	}
	
	public TextView getDesignUrlView() {
		if (designUrl == null) {
			designUrl = (TextView) baseView.findViewById(R.id.designUrl);
		}
		return designUrl;
	}
	
	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.ItemImage);
		}
		return imageView;
	}
}
