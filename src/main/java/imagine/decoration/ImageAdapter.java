/*
 * Supplies a fixed set of pre-built ImageViews, one per position, as tab icons, and switches their
 * backgrounds between selected and unselected drawables. typeId picks the icon set: 0 uses two
 * tabs and 1 uses four. SetFocus highlights one index and setUnFocus resets all of them.
 */
package imagine.decoration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Created once in the constructor. getView hands out these same instances instead of building
	 * new views.
	 */
	private ImageView[] imgItems;
	/**
	 * 0 selects the two-tab drawables and 1 the four-tab drawables. With any other value,
	 * setUnFocus and SetFocus change nothing.
	 */
	private int typeId;

	public ImageAdapter(Context c, int picLength, int width, int height,
			int typeId) {

		mContext = c;
		this.typeId = typeId;
		// picLength must be at least 2 for typeId 0 and at least 4 for typeId 1, because the focus
		// methods index those slots directly.
		imgItems = new ImageView[picLength];
		for (int i = 0; i < picLength; i++) {
			imgItems[i] = new ImageView(mContext);
			imgItems[i].setLayoutParams(new AbsListView.LayoutParams(width, height));
			imgItems[i].setAdjustViewBounds(false);
			imgItems[i].setScaleType(ImageView.ScaleType.CENTER);
			imgItems[i].setPadding(2, 2, 2, 2);
		}

	}

	public int getCount() {
		return imgItems.length;
	}

	/**
	 * Returns the position itself, boxed as an Integer, since no model objects back the items.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Resets every tab of the current set to its unselected drawable.
	 */
	public void setUnFocus() {
		if (typeId == 0) {
			imgItems[0].setBackgroundResource(R.drawable.tabphotounselect);
			imgItems[1].setBackgroundResource(R.drawable.tabcaseunselect);

		} else if (typeId == 1) {
			imgItems[0].setBackgroundResource(R.drawable.designbookunselect);
			imgItems[1].setBackgroundResource(R.drawable.designskillunselect);
			imgItems[2].setBackgroundResource(R.drawable.designshopunselect);
			imgItems[3].setBackgroundResource(R.drawable.designthinkunselect);
		}

	}

	/**
	 * For typeId 0, index 0 highlights the first tab and any other index highlights the second.
	 * For typeId 1, indices 0 to 3 highlight that tab and reset the rest, while other indices
	 * print a message and leave the backgrounds unchanged.
	 */
	public void SetFocus(int index) {
		if (typeId == 0) {
			if (index == 0) {
				imgItems[0].setBackgroundResource(R.drawable.tabphotoselect);
				imgItems[1].setBackgroundResource(R.drawable.tabcaseunselect);
			} else {
				imgItems[0].setBackgroundResource(R.drawable.tabphotounselect);
				imgItems[1].setBackgroundResource(R.drawable.tabcaseselect);
			}
		} else if (typeId == 1) {
			switch (index) {
			case 0:
				imgItems[0].setBackgroundResource(R.drawable.designbookselect);
				imgItems[1]
						.setBackgroundResource(R.drawable.designskillunselect);
				imgItems[2]
						.setBackgroundResource(R.drawable.designshopunselect);
				imgItems[3]
						.setBackgroundResource(R.drawable.designthinkunselect);
				break;
			case 1:
				imgItems[0]
						.setBackgroundResource(R.drawable.designbookunselect);
				imgItems[1]
						.setBackgroundResource(R.drawable.designskillselect);
				imgItems[2]
						.setBackgroundResource(R.drawable.designshopunselect);
				imgItems[3]
						.setBackgroundResource(R.drawable.designthinkunselect);
				break;
			case 2:
				imgItems[0]
						.setBackgroundResource(R.drawable.designbookunselect);
				imgItems[1]
						.setBackgroundResource(R.drawable.designskillunselect);
				imgItems[2].setBackgroundResource(R.drawable.designshopselect);
				imgItems[3]
						.setBackgroundResource(R.drawable.designthinkunselect);
				break;
			case 3:
				imgItems[0]
						.setBackgroundResource(R.drawable.designbookunselect);
				imgItems[1]
						.setBackgroundResource(R.drawable.designskillunselect);
				imgItems[2]
						.setBackgroundResource(R.drawable.designshopunselect);
				imgItems[3].setBackgroundResource(R.drawable.designthinkselect);
				break;
			default:
				System.out.println("This is an error!!");
				break;
			}
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// With no view to reuse, the pre-built view for this position is returned; a supplied
		// convertView is returned as it is.
		if (convertView == null) {
			imageView = imgItems[position];

		} else {
			imageView = (ImageView) convertView;

		}
		return imageView;
	}

}
