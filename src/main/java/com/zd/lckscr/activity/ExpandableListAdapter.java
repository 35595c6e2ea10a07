/*
 * Adapter backed by two parallel constant arrays: the province at index i of PROVINCES owns the
 * cities in CITIES[i]. Group and child rows reuse Android's built-in simple layouts, and
 * ChildClickListener reads city names back through getChild.
 */
package com.zd.lckscr.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * Provinces as groups, their cities as children, for the weather city picker.
 */
class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Order matters because each entry pairs by index with a row of CITIES. Adding a province
     * needs a city row at the same position.
     */
    private static final String[] PROVINCES = {"北京", "上海", "天津", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川",
            "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"};
    /**
     * The outer length must equal PROVINCES.length, and every row must hold at least one city, or
     * getChildrenCount and getChild go out of range. For example, group 4, 河北, has 4 cities.
     */
    private static final String[][] CITIES = {{"北京"}, {"上海"}, {"天津"}, {"重庆"},
            {"石家庄", "唐山", "保定", "邯郸"}, {"太原", "大同", "运城"}, {"沈阳", "大连", "鞍山"}, {"长春", "吉林"},
            {"哈尔滨", "齐齐哈尔", "大庆"}, {"南京", "苏州", "无锡", "常州"}, {"杭州", "宁波", "温州", "绍兴"},
            {"合肥", "芜湖", "蚌埠"}, {"福州", "厦门", "泉州"}, {"南昌", "九江", "赣州"}, {"济南", "青岛", "烟台", "潍坊"},
            {"郑州", "洛阳", "开封"}, {"武汉", "宜昌", "襄阳"}, {"长沙", "株洲", "岳阳"}, {"广州", "深圳", "珠海", "东莞", "佛山"},
            {"海口", "三亚"}, {"成都", "绵阳", "乐山"}, {"贵阳", "遵义"}, {"昆明", "大理", "丽江"}, {"西安", "宝鸡", "咸阳"},
            {"兰州", "天水"}, {"西宁"}, {"台北", "高雄"}, {"呼和浩特", "包头"}, {"南宁", "桂林", "柳州"}, {"拉萨"},
            {"银川"}, {"乌鲁木齐", "喀什"}, {"香港"}, {"澳门"}};

    private final ExpandableListActivity activity;

    ExpandableListAdapter(ExpandableListActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getGroupCount() {
        return PROVINCES.length;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return CITIES[groupPosition].length;
    }
    @Override
    public String getGroup(int groupPosition) {
        return PROVINCES[groupPosition];
    }
    @Override
    public String getChild(int groupPosition, int childPosition) {
        return CITIES[groupPosition][childPosition];
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group: child 0 of every province has id 0.
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        // The ids never change because both arrays are constant.
        return true;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups use the expandable item layout, which leaves room for the expand indicator.
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition), convertView, parent);
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(int layout, String text, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Both layouts contain android.R.id.text1, so the same
        // lookup works for group rows and child rows.
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }
}
