/*
 * Shows the user's shopping cart as a list that is reloaded from the server by a POST on every
 * onStart. The user can tick rows and see the total of the ticked rows. Ticked rows can be deleted
 * after a confirm dialog, or handed to SettlementOrderActivity. Both requests share one response
 * listener, which tells the replies apart by whether the body contains "getProductToCart" or
 * "deleteProductOfCart". The cart list, its adapter and the per-click lists deleteID and
 * temporaryOrderID are shared fields, and the adapter calls back through ActivityCallBack to
 * change a row's checked flag or recompute the total.
 */
package com.draverix.passionlife.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ShoppingCartAdapter;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.logic.ActivityCallBack;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */
public class ShoppingCartFragmentPage extends ProjBaseFragment implements
        ActivityCallBack {
    private String TAG = ShoppingCartFragmentPage.class.getCanonicalName();
    /**
     * Totals are always shown with two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private View view;

    private CheckBox controlCheckbox;

    private TextView submit;

    private TextView noData;

    private TextView deleteSelect;

    private TextView totalPrice;

    private ProgressBar processBar;

    private ListView shoppingCartLV;

    private RelativeLayout settlementLayout;

    /**
     * Current cart rows: replaced on each load and shrunk in place by deletes and by submit.
     */
    private ArrayList<ShoppingCartBean> shoppingCartArray;

    /**
     * Beans ticked at the last delete click; the delete reply removes exactly these objects from
     * the cart list.
     */
    private ArrayList<ShoppingCartBean> deleteID;

    /**
     * Order ids of the same ticked beans, in the same order, joined into the delete request.
     */
    private ArrayList<String> temporaryOrderID;

    /**
     * A new adapter is built on each non-empty load; it is notified after any change to flags or
     * rows.
     */
    private ShoppingCartAdapter shoppingCartAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "ShoppingCartFragmentPage=================");
        view = inflater.inflate(R.layout.shoppingcart_fragment_view, null);
        initWidget();
        return view;
    }

    private void initWidget() {
        // tabName is inherited from the base fragment and is set here to the page title.
        tabName = (TextView) view.findViewById(R.id.tab_name);
        tabName.setText("购物车");

        noData = (TextView) view.findViewById(R.id.no_data);
        String exchange = getString(R.string.shoppingcart_null);
        noData.setText(Html.fromHtml(exchange));

        processBar = (ProgressBar) view.findViewById(R.id.process_bar);
        settlementLayout = (RelativeLayout) view
                .findViewById(R.id.settlement_layout);
        shoppingCartLV = (ListView) view.findViewById(R.id.shopping_cart_lv);
        View topMarginView = LayoutInflater.from(getActivity()).inflate(
                R.layout.top_margin, null);
        // The inflated top_margin view is added as a list footer, so it sits after the last cart
        // row.
        shoppingCartLV.addFooterView(topMarginView);

        controlCheckbox = (CheckBox) view.findViewById(R.id.control_checkbox);
        // Select-all sets every row's flag to the new state. When unticked, the total is set
        // straight to zero, because no row is left ticked; when ticked, it is recomputed.
        controlCheckbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        Log.i(TAG, "选中标记================" + isChecked);
                        for (int i = 0, count = shoppingCartArray.size(); i < count; i++) {
                            shoppingCartArray.get(i).setChecked(isChecked);
                        }
                        shoppingCartAdapter.notifyDataSetChanged();
                        if (!isChecked) {
                            totalPrice.setText("合计:0元");
                        } else {
                            updateTotalData();
                        }
                    }
                });

        deleteSelect = (TextView) view.findViewById(R.id.delete_select);
        deleteSelect.setOnClickListener(this);

        submit = (TextView) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        totalPrice = (TextView) view.findViewById(R.id.total_price);
        totalPrice.setText("合计:0元");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, not only after creation, so the cart is reset and reloaded each
        // time the fragment starts.
        initPageData();
    }

    private void initPageData() {
        // Select-all is cleared before the reload, matching the fresh rows, which all start
        // unticked.
        controlCheckbox.setChecked(false);
        getProductToCart();
    }

    private void getProductToCart() {
        // Sends one form field "requestValue" holding JSON from the base class's obj2Json for code
        // 74; the reply arrives in responseListener.
        executeRequest(new StringRequest(Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
                errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue",
                        obj2Json(74));
            }
        });
    }

    private void updataShoppingCart(String responeData) {
        Log.i(TAG, "刷新购物车信息UI=========================" + responeData);
        Json2Object object = new Json2Object();
        try {
            // Parsed with the same code 74. Any exception is shown as a toast, and the method
            // returns before the views are touched.
            shoppingCartArray = (ArrayList<ShoppingCartBean>) object.json2Obj(
                    responeData, 74);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // A null or empty result hides the list and shows the empty-cart text instead.
        int count = shoppingCartArray == null ? 0 : shoppingCartArray.size();
        if (shoppingCartArray != null && count != 0) {
            for (int i = 0; i < count; i++) {
                // Every freshly loaded row starts unticked, so the total stays at zero until the
                // user ticks something.
                shoppingCartArray.get(i).setChecked(false);
            }
            shoppingCartAdapter = new ShoppingCartAdapter(getActivity(), this,
                    shoppingCartArray);

            // If an earlier empty load left the list hidden, showNoData makes it visible again and
            // hides the empty text.
            if (!shoppingCartLV.isShown()) {
                showNoData();
            }
            settlementLayout.setVisibility(View.VISIBLE);
            shoppingCartLV.setAdapter(shoppingCartAdapter);
        } else {
            Log.i(TAG, "购物车 无数据返回");
            shoppingCartLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the list and hides the empty-cart text.
     */
    private void showNoData() {
        shoppingCartLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String responeData) {
                // 取消dialog
                if (pd != null)
                    changeDialogStatus();

                // Routes the reply by substring match on the method name, since both requests use
                // this same listener.
                if (responeData.contains("getProductToCart")) {
                    Log.i(TAG, "购物车商品列表=============");
                    // The progress bar is hidden only when a cart-load reply arrives.
                    processBar.setVisibility(View.GONE);
                    updataShoppingCart(responeData);
                }

                if (responeData.contains("deleteProductOfCart")) {
                    Log.i(TAG, "删除购物车商品列表响应=============");
                    // Removes the beans gathered at the delete click by object identity or equals,
                    // without reloading from the server.
                    for (int i = 0, count = deleteID.size(); i < count; i++) {
                        shoppingCartArray.remove(deleteID.get(i));
                    }

                    // If the cart is now empty, the settlement bar is hidden and initPageData
                    // reloads, and that load then shows the empty text.
                    if (shoppingCartArray.size() == 0) {
                        settlementLayout.setVisibility(View.GONE);
                        initPageData();
                    } else {
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both lists are reset on every click, so a delete sends only the rows ticked at that
        // click.
        deleteID = new ArrayList<ShoppingCartBean>();
        temporaryOrderID = new ArrayList<String>();
        switch (id) {
            case R.id.submit:
                // Splits rows into ticked and unticked; e.g. with 3 rows and 1 ticked, isSelect
                // becomes true and 2 rows go to noneSelectedArray.
                int allCount = shoppingCartArray.size();
                ArrayList<ShoppingCartBean> noneSelectedArray = new ArrayList<ShoppingCartBean>();
                boolean isSelect = false;
                for (int i = 0; i < allCount; i++) {
                    ShoppingCartBean t = shoppingCartArray.get(i);
                    if (!t.isChecked()) {
                        noneSelectedArray.add(t);
                    } else {
                        isSelect = true;
                    }
                }

                if (!isSelect) {
                    Toast.makeText(this.getActivity(), "请选择要结算的订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                int noneSelectedCount = noneSelectedArray.size();
                for (int i = 0; i < noneSelectedCount; i++) {
                    // Unticked rows are removed from the shared cart list itself, so both the
                    // Intent and the adapter then hold only ticked rows until the next reload.
                    shoppingCartArray.remove(noneSelectedArray.get(i));
                }
                Intent intent = new Intent(getActivity(),
                        SettlementOrderActivity.class);
                // The beans are passed to SettlementOrderActivity as a Parcelable list under the
                // key "shoppingCartArray".
                intent.putParcelableArrayListExtra("shoppingCartArray",
                        shoppingCartArray);
                getActivity().startActivity(intent);
                break;
            case R.id.delete_select:
                deleteSelect();
                break;
        }

    }

    private void deleteSelect() {
        // Both lists grow in step, one order id per ticked bean.
        for (int i = 0, count = shoppingCartArray.size(); i < count; i++) {
            ShoppingCartBean t = shoppingCartArray.get(i);
            if (t.isChecked()) {
                temporaryOrderID.add(t.getOrderID());
                deleteID.add(t);
            }
        }
        // The check stops an empty id list from reaching obj2JsonLocal, which needs at least one
        // id.
        if (deleteID.size() == 0) {
            Toast.makeText(getActivity(), "请选择要删除的订单", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The delete request is sent only from the "yes" button; "no" has a null listener and
        // sends nothing.
        DialogInterface.OnClickListener yesBtnListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                executeRequest(new StringRequest(Method.POST,
                        "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
                        errorListener()) {
                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams().with("requestValue",
                                obj2JsonLocal(76));
                    }
                });
            }
        };
        DialogHelper.Confirm(this.getActivity(), null,
                getText(R.string.affirm_delete).toString(), getText(R.string.yes)
                        .toString(), yesBtnListener, getText(R.string.no),
                null, false);
    }

    /**
     * Builds request JSON for requests made only by this fragment; only code 76 adds fields, so
     * any other code returns "{}".
     */
    private String obj2JsonLocal(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        String info;
        switch (requestFlag) {
            case 76:
                try {
                    jsonInfo.put("method", "deleteProductOfCart");
                    // The user id comes from stored properties under the key "userID".
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));

                    int count = temporaryOrderID.size();
                    // Each id is quoted and followed by a comma, then the last comma is cut off;
                    // e.g. ids 5 and 8 give "'5','8',", which becomes "'5','8'".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        sb.append("'").append(temporaryOrderID.get(i)).append("'")
                                .append(",");
                    }
                    String tm = sb.substring(0, sb.length() - 1);
                    jsonInfo.put("temporary_order_id_list", tm);
                } catch (JSONException e) {
                    // A JSON error is only printed, and whatever fields were already put are still
                    // sent.
                    e.printStackTrace();
                }
                break;
        }
        info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    /**
     * 更新总计的值
     */
    @Override
    public void updateTotalData() {
        // Sums buyCount × productPrice over ticked rows, with both parsed from strings by
        // Float.valueOf; e.g. 2 × 9.9 gives 19.8, shown as "合计:19.80元". A non-numeric string
        // throws NumberFormatException.
        int count = shoppingCartArray.size();
        float footing = 0;
        for (int i = 0; i < count; i++) {
            ShoppingCartBean t = shoppingCartArray.get(i);
            if (t.isChecked()) {
                footing += (Float.valueOf(t.getBuyCount()) * Float
                        .valueOf(t.getProductPrice()));
            }
        }
        totalPrice.setText("合计:" + decimalFormat.format(footing) + "元");
    }

    @Override
    public void updateAdapterData(int position, boolean isChecked) {
        // Called by the adapter with a row position; it sets that row's flag and redraws the list,
        // without recomputing the total here.
        shoppingCartArray.get(position).setChecked(isChecked);
        shoppingCartAdapter.notifyDataSetChanged();
    }
}
