/*
 * Pops up a list of second-level services under the tapped first-level service and shows it as
 * soon as it is constructed. The title is looked up in TITLES by the first-level id. Tapping an
 * item closes the popup and opens a screen chosen by that first-level id.
 */
package com.draverix.passionlife.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PopAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 便民服务的二级服务弹出菜单，显示在所点的一级服务下方。
 * 一级服务ID：0 充值缴费，1 网点办公，2 便民订单，3 理财规划，4 小区服务（社区就职），5 黄页。
 * 选中黄页的分类打开黄页（sellerTypeID），选中小区服务的分类打开社区就职。
 */
public class SecondServicePopMenu {

    /**
     * Position matches firstServiceTypeID "0" to "5"; an id outside that range or non-numeric
     * throws in the constructor.
     */
    private static final int[] TITLES = {R.string.recharge_pay, R.string.web_work,
            R.string.convenience_order, R.string.financial_planning,
            R.string.community_offer, R.string.yellow_page};

    private Context context;
    private String firstServiceTypeID;
    private PopupWindow popupWindow;

    public SecondServicePopMenu(Context context, View anchor,
            final ArrayList<HashMap<String, String>> spinnerData, String firstServiceTypeID) {
        this.context = context;
        this.firstServiceTypeID = firstServiceTypeID;

        View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
        ((TextView) view.findViewById(R.id.spinner_title))
                .setText(TITLES[Integer.valueOf(firstServiceTypeID)]);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new PopAdapter(context, spinnerData));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Each item map must carry the second-level id under "id".
                goActivity(spinnerData.get(position).get("id"));
            }
        });

        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow closes on outside touches only when it has a
        // background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.showAsDropDown(anchor);
    }

    private void goActivity(String secondServiceTypeID) {
        // Only ids "5" and "4" open a screen; the others just close the menu. For "4" the selected
        // id is not used.
        if (firstServiceTypeID.equals("5")) {
            Intent intent = new Intent(context, YellowPageActivity.class);
            intent.putExtra("sellerTypeID", secondServiceTypeID);
            context.startActivity(intent);
        } else if (firstServiceTypeID.equals("4")) {
            context.startActivity(new Intent(context, CommunityOfferActivity.class));
        }
    }
}
