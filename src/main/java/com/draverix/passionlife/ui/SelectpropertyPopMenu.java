/*
 * Two-column popup for picking a community: counties on the left, communities of the tapped county
 * on the right. The constructor shows the popup and asks pcb for counties. The caller answers with
 * setCountyData, and a county tap reports the county to pcb and requests its communities, which
 * come back through setCommunityData. A community tap hands its id and name to pcb, and the caller
 * closes the popup with dismiss. Clicks read countyData and communityData, so these fields must
 * hold the same lists given to the adapters.
 */
package com.draverix.passionlife.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.PopMenuCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页选择小区的弹出菜单：左边区域（县），右边该区域下的小区。
 * 数据由调用者通过 PopMenuCallback 请求，再用 setCountyData / setCommunityData 传回。
 */
public class SelectpropertyPopMenu {

    private Context context;
    private PopMenuCallback pcb;
    private PopupWindow popupWindow;
    private ListView countyLV, communityLV;
    /**
     * Both start empty, so the columns are blank until the caller supplies data.
     */
    private ArrayList<HashMap<String, String>> countyData = new ArrayList<HashMap<String, String>>();
    private ArrayList<HashMap<String, String>> communityData = new ArrayList<HashMap<String, String>>();

    public SelectpropertyPopMenu(Context context, TextView selectProperty, PopMenuCallback pcb) {
        this.context = context;
        this.pcb = pcb;

        View view = LayoutInflater.from(context).inflate(R.layout.select_property_popmenu, null);
        countyLV = (ListView) view.findViewById(R.id.county_lv);
        communityLV = (ListView) view.findViewById(R.id.community_lv);
        countyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each county map needs a "name" key, which is used both for display and as the
                // request argument.
                String countyName = countyData.get(position).get("name");
                SelectpropertyPopMenu.this.pcb.setSelectCounty(countyName);
                SelectpropertyPopMenu.this.pcb.getCommunityList(countyName);
            }
        });
        communityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = communityData.get(position);
                // 调用者保存所选小区（communityID）并关闭菜单
                SelectpropertyPopMenu.this.pcb.setSelectCommunity(map.get("id"), map.get("name"));
            }
        });

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.showAsDropDown(selectProperty);

        // 请求区域列表
        pcb.getCountyList();
    }

    public void setCountyData(ArrayList<HashMap<String, String>> countyList) {
        countyData = countyList;
        countyLV.setAdapter(newAdapter(countyData));
        // Clearing the community column keeps communities of a previous county from showing under
        // a new county list.
        communityData = new ArrayList<HashMap<String, String>>();
        communityLV.setAdapter(newAdapter(communityData));
    }

    public void setCommunityData(ArrayList<HashMap<String, String>> communityList) {
        communityData = communityList;
        communityLV.setAdapter(newAdapter(communityData));
    }

    private SimpleAdapter newAdapter(ArrayList<HashMap<String, String>> data) {
        // Only the "name" key of each map is shown.
        return new SimpleAdapter(context, data, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1});
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
