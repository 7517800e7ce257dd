/*
 * Shows a two-level expandable catalogue built from the title and detail arrays, and opens
 * MainActivity with a numeric typeId when a child is tapped. Groups and children are wrapped in
 * single-entry maps keyed "group" and "child", so SimpleExpandableListAdapter can bind them to
 * R.id.group and R.id.child.
 */
package imagine.decoration;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.dodowaterfall.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductList extends ExpandableListActivity {

	String[] title = { "家居主材", "住宅家具", "家居饰品", "家纺布艺", "五金电工" };
	/**
	 * detail[j] holds the children of title[j], so the two arrays must keep the same order.
	 */
	String[][] detail = {
			{ "灯饰照明", "墙纸", "浴室柜" },
			{ "床类", "沙发", "柜子" },
			{ "家居摆件", "家居贴饰", "画框/相框", "工艺饰品", "花瓶/花卉" },
			{ "床上用品", "窗帘/帘类", "布艺罩巾" },
			{ "家用五金", "开关插座" }, };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.productlist);

		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		Map<String, String> group;

		for (int i = 0; i < title.length; i++) {
			group = new HashMap<String, String>();
			group.put("group", title[i]);
			groups.add(group);
		}

		List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
		List<Map<String, String>> child;
		Map<String, String> childdata;
		// Loops up to title.length, so detail needs at least as many rows as title.
		for (int j = 0; j < title.length; j++) {
			child = new ArrayList<Map<String, String>>();
			for (int z = 0; z < detail[j].length; z++) {
				childdata = new HashMap<String, String>();
				childdata.put("child", detail[j][z]);
				child.add(childdata);
			}
			childs.add(child);
		}

		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
				this, groups, R.layout.groups, new String[] { "group" },
				new int[] { R.id.group }, childs, R.layout.childs,
				new String[] { "child" }, new int[] { R.id.child });

		setListAdapter(adapter);

		// Opens the first group when the screen is created.
		getExpandableListView().expandGroup(0);

	}

	/**
	 * This override and setSelectedGroup only delegate to ExpandableListActivity.
	 */
	public boolean setSelectedChild(int groupPosition, int childPosition,
			boolean shouldExpandGroup) {
		return super.setSelectedChild(groupPosition, childPosition,
				shouldExpandGroup);
	}

	public void setSelectedGroup(int groupPosition) {
		super.setSelectedGroup(groupPosition);
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		int typeId = 0;
		// Packs both positions into one key; for example, group 2 and child 3 give 23. Keys stay
		// unique while no group has more than ten children, and the largest group here has five.
		int totalNumber = groupPosition * 10 + childPosition;
		// Each typeId equals 1000 + 100 * group + child, so key 23 maps to 1203. A key with no
		// case leaves typeId at 0.
		switch (totalNumber) {
		case 0:
			// "灯饰照明"
			typeId = 1000;
			break;
		case 1:
			// "墙纸"
			typeId = 1001;
			break;
		case 2:
			// "浴室柜"
			typeId = 1002;
			break;
		case 10:
			// "床类"
			typeId = 1100;
			break;
		case 11:
			// "沙发"
			typeId = 1101;
			break;
		case 12:
			// "柜子"
			typeId = 1102;
			break;
		case 20:
			// "家居摆件"
			typeId = 1200;
			break;
		case 21:
			// "家居贴饰"
			typeId = 1201;
			break;
		case 22:
			// "画框/相框"
			typeId = 1202;
			break;
		case 23:
			// "工艺饰品"
			typeId = 1203;
			break;
		case 24:
			// "花瓶/花卉"
			typeId = 1204;
			break;
		case 30:
			// "床上用品"
			typeId = 1300;
			break;
		case 31:
			// "窗帘/帘类"
			typeId = 1301;
			break;
		case 32:
			// "布艺罩巾"
			typeId = 1302;
			break;
		case 40:
			// "家用五金"
			typeId = 1400;
			break;
		case 41:
			// "开关插座"
			typeId = 1401;
			break;
		}
		Intent intent = new Intent();
		intent.putExtra("typeId", typeId);
		intent.setClass(ProductList.this, MainActivity.class);
		startActivity(intent);
		// MainActivity is started before the superclass handler runs, and the superclass return
		// value is passed on.
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}

}
