/*
 * Shows a grid of nine design styles, each an icon with a label, and opens the picture flipper for
 * the tapped style. The grid is built from two parallel arrays turned into one map per item for a
 * SimpleAdapter. A tap maps the grid position to a type code sent as the TypeValue extra, and the
 * flipper starts only when the network check passes.
 */
package imagine.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import imagine.pic.DesignPicFlipperActivity;
import imagine.utils.NetWorkService;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignPic extends Activity {
	/**
	 * Parallel to designType by index; the loop below reads one entry from each per item, so this
	 * array needs at least as many entries.
	 */
	int[] designIcon = { R.drawable.zsgd, R.drawable.osgd,
			R.drawable.xgd, R.drawable.zsxd, R.drawable.osxd, R.drawable.hxd,
			R.drawable.xdjy ,R.drawable.ty, R.drawable.dzh};// icon array
	String[] designType = { "中式古典", "欧式古典", "新古典主义", "中式现代", "欧式现代",
			"后现代风格", "现代简约" ,"田园风格", "地中海风格"};// text array

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designphoto);

		GridView gridview = (GridView) findViewById(R.id.gridview_photo);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();// menu item
		for (int i = 0; i < designType.length; i++) 
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", designIcon[i]);// add image array to grid
			map.put("ItemText", designType[i]);// add text array to grid
			lstImageItem.add(map);
		}

		SimpleAdapter saImageItems = new SimpleAdapter(
				this, 
				lstImageItem,
				R.layout.desktopitem,
				new String[] { "ItemImage", "ItemText" }, 	// Item Image
				new int[] { R.id.ItemImage, R.id.ItemText });
		// add and display the data
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new ItemClickListener());
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{			
			Intent intent = new Intent();
			int intentvalue;
			// The codes do not follow the position order: position 3 sends 103 while position 4
			// sends 102, and position 0 sends 108; any position without a case sends 0.
			switch(position)
			{
				case 0:intentvalue = 108;break;
				case 1:intentvalue = 100;break;
				case 2:intentvalue = 101;break;
				case 3:intentvalue = 103;break;
				case 4:intentvalue = 102;break;
				case 5:intentvalue = 104;break;
				case 6:intentvalue = 105;break;
				case 7:intentvalue = 106;break;
				case 8:intentvalue = 107;break;
				case 9:intentvalue = 109;break;
				case 10:intentvalue = 110;break;
				case 11:intentvalue = 111;break;
				default:intentvalue = 0;break;
			}
			
			intent.putExtra("TypeValue", intentvalue);
			// When the check returns false no activity is started and the tap has no effect here.
			if(NetWorkService.CheckNetwork(DesignPic.this)){
				//Go to next Activity
				intent.setClass(DesignPic.this, DesignPicFlipperActivity.class);		
				startActivity(intent);
			}
		
		}
		
	}

	
}
