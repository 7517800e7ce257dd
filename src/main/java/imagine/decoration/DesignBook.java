/*
 * Builds a two-level expandable list of renovation stages from title and their topics from detail,
 * where detail[j] holds the children of title[j], so the two arrays must stay in step. onCreate
 * turns both arrays into the group and child map lists SimpleExpandableListAdapter expects,
 * binding the "group" and "child" keys to text views in the groups and childs layouts. A tap on a
 * child opens ProcessList with one number that encodes both positions. The two setSelected
 * overrides just forward to the superclass.
 */
package imagine.decoration;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignBook extends ExpandableListActivity {
	String title[] = { "收房准备中", "装修准备中", "拆改/隐蔽工程", "泥瓦工程", "木工工程", "油漆工程",
			"安装/收尾工程", "软装进行中", "即将入住" };

	String detail[][] = { { "收房小常识", "交房流程", "相关法规文件" },
			{ "装修小常识", "定设计/装修方案", "配置资金预算", "选择装修公司", "签订装修合同", "相关法规文件" },
			{ "结构拆改", "水管", "强弱电/开关插座", "拆改施工验收" }, { "瓷砖", "石材", "泥瓦施工验收" },
			{ "板材", "龙骨", "顶角/踢脚线", "石膏制品", "胶黏剂/胶水", "铝合金/不锈钢", "玻璃",
					"铁艺制品", "扣板", "门窗", "木工施工验收" },
			{ "壁纸/壁布", "涂料/油漆", "油漆施工验收" },
			{ "木地板", "地毯", "灯具", "洁具", "龙头五金配件", "家电", "安装施工验收" },
			{ "家具", "布艺", "壁饰/工艺品", "花卉" }, { "环保检测", "搬家搬场", "保洁", "装修风水" } };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process);

		List<Map<String, String>> groupStringList = new ArrayList<Map<String, String>>();

		for (int i = 0; i < title.length; i++) {
			Map<String, String> groupMap = new HashMap<String, String>();
			groupMap.put("group", title[i]);
			groupStringList.add(groupMap);
		}

		List<List<Map<String, String>>> groupMapList = new ArrayList<List<Map<String, String>>>();
		// The loop is bounded by title.length, so detail needs at least that many rows or indexing
		// fails.
		for (int j = 0; j < title.length; j++) {
			List<Map<String, String>> childMapList = new ArrayList<Map<String, String>>();
			// Child counts vary per stage, from three up to eleven for the woodwork stage.
			for (int z = 0; z < (detail[j].length); z++) {
				Map<String, String> childMap = new HashMap<String, String>();
				childMap.put("child", detail[j][z]);
				childMapList.add(childMap);
			}
			groupMapList.add(childMapList);
		}

		SimpleExpandableListAdapter simpleExpandableListAdapter = new SimpleExpandableListAdapter(
				this, // Context
				groupStringList, // groupData(一级标题)
				R.layout.groups, // 一级标题显示的layout
				new String[] { "group" }, // key
				new int[] { R.id.group }, // groupTo
				groupMapList, // childData(二级标题)
				R.layout.childs, // 二级标题显示的layout
				new String[] { "child" }, // from
				new int[] { R.id.child });
		setListAdapter(simpleExpandableListAdapter);

	}

	@Override
	public boolean setSelectedChild(int groupPosition, int childPosition,
			boolean shouldExpandGroup) {
		return super.setSelectedChild(groupPosition, childPosition,
				shouldExpandGroup);
	}

	@Override
	public void setSelectedGroup(int groupPosition) {
		super.setSelectedGroup(groupPosition);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// 子项位置与分组位置合成一个编号传给流程列表
		int clickvalue = childPosition * 10 + groupPosition;

		Intent intent = new Intent();
		intent.putExtra("processNumber", clickvalue);

		intent.setClass(DesignBook.this, ProcessList.class);
		startActivity(intent);

		// ProcessList is started before the superclass handles the click, and its result is
		// returned unchanged.
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}

}
