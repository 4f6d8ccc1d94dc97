/*
 * Hosts two product tabs and swaps a child fragment into R.id.details to match the selected one.
 * selectTab holds 54 for the supermarket tab or 6 for the group-buy tab. Each tab click sets it
 * and calls loadFragmentPage, which restyles both tab views and replaces the child with a new
 * instance created with that value. Because initWidget runs from onStart, every start reattaches
 * the listeners and reloads the current tab.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;

public class ProductPageFragment extends Fragment {

    private String TAG = ProductPageFragment.class.getCanonicalName();
    private View view;
    private TextView supermarketTV;
    private TextView groupBuyTV;
    /**
     * Starts on the supermarket tab, and the value is also passed to the child fragment's
     * newInstance.
     */
    private int selectTab = 54;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.product_fragment_view, null);
        // Retaining the instance keeps selectTab across configuration changes, so onStart reloads
        // the same tab.
        setRetainInstance(true);
        return view;

    }

    @Override
    public void onStart() {

        super.onStart();
        initWidget();
    }

    private void initWidget() {
        supermarketTV = (TextView) view.findViewById(R.id.supermarket_tv);
        groupBuyTV = (TextView) view.findViewById(R.id.group_buy_tv);
        supermarketTV.setOnClickListener(v -> {
            selectTab = 54;
            loadFragmentPage();
        });
        groupBuyTV.setOnClickListener(v -> {
            selectTab = 6;
            loadFragmentPage();
        });
        ImageView searchIV = (ImageView) view.findViewById(R.id.search_iv);
        searchIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                startActivity(intent);
            }
        });

        loadFragmentPage();
    }

    //设置左模块页面显示风格
    private void setLeftModuleBG() {
        // Used for the group-buy tab: supermarket gets the white left background with black text,
        // and group buy gets the yellow right background with white text.
        supermarketTV.setBackgroundResource(R.drawable.left_white);
        supermarketTV.setTextColor(getResources().getColor(R.color.black));
        groupBuyTV.setBackgroundResource(R.drawable.right_yellow);
        groupBuyTV.setTextColor(getResources().getColor(R.color.white));
    }

    //设置右模块页面显示风格
    private void setRightModuleBG() {
        // Mirror of setLeftModuleBG, used for the supermarket tab.
        groupBuyTV.setBackgroundResource(R.drawable.right_white);
        groupBuyTV.setTextColor(getResources().getColor(R.color.black));
        supermarketTV.setBackgroundResource(R.drawable.left_yellow);
        supermarketTV.setTextColor(getResources().getColor(R.color.white));
    }

    private void loadFragmentPage() {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Only 54 or 6 are ever assigned to selectTab; any other value would commit a transaction
        // whose only effect is the fade setting.
        switch (selectTab) {
            case 54:
                setRightModuleBG();
                SuperMarketFragment superMarketFragment = SuperMarketFragment.newInstance(selectTab);
                // replace removes whatever child was in R.id.details, so only one tab's fragment
                // is attached at a time.
                ft.replace(R.id.details, superMarketFragment);
                break;
            case 6:
                setLeftModuleBG();
                GroupBuyFragment groupBuyFragment = GroupBuyFragment.newInstance(selectTab);
                ft.replace(R.id.details, groupBuyFragment);
                break;

        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        ft.commit();

    }
}
