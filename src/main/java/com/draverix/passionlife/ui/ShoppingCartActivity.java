/*
 * Shows the signed-in user's shopping cart and lets them select, delete or check out items. Each
 * onStart posts a cart request, and the shared response listener parses the reply into
 * shoppingCartArray, builds the adapter and switches between the list and the empty message.
 * Selection flows through the select-all checkbox and the ActivityCallBack methods
 * updateAdapterData and updateTotalData, which recompute the total from checked items. onClick
 * resets deleteID and temporaryOrderID before deleteSelect fills them; the delete reply handler
 * later reads deleteID to drop the same items locally. Submit keeps only the checked items and
 * hands them to SettlementOrderActivity.
 */
package com.draverix.passionlife.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ShoppingCartActivityAdapter;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.logic.ActivityCallBack;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends ProjBaseActivity implements ActivityCallBack, View.OnClickListener {
    private String TAG = ShoppingCartActivity.class.getCanonicalName();
    private CheckBox controlCheckbox; //控制全选或者取消全选
    private ListView shoppingCartLV;

    private ShoppingCartActivityAdapter shoppingCartAdapter; //购物车购物列表适配器
    private RelativeLayout includeLayout;

    private ProgressBar processBar; //加载进度条
    private TextView noData; //没数据是显示提示信息

    private TextView deleteSelect; //删除所选元素
    private TextView submit; //提交所选元素--生成订单

    private View view;
    private TextView totalPrice; //合计钱数

    /**
     * Always two decimals, so a sum of 12.5 shows as "12.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private RelativeLayout settlementLayout;

    /**
     * Shared by every callback and replaced on each successful fetch; it stays null until the
     * first reply parses.
     */
    private ArrayList<ShoppingCartBean> shoppingCartArray;
    /**
     * Beans selected at the last delete click, kept so the delete reply can remove exactly these
     * from shoppingCartArray.
     */
    private ArrayList<ShoppingCartBean> deleteID; //待删除的元素
    /**
     * Order IDs of the same selection, joined into order_id_list by obj2JsonLocal.
     */
    private ArrayList<String> temporaryOrderID; //临时订单ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shoppingcart_fragment_view);
        initWidget();
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.activity_name)).setText("购物车");

        noData = (TextView) findViewById(R.id.no_data);
        String exchange = getString(R.string.shoppingcart_null);
        // The resource text is rendered as HTML, so markup inside it is applied rather than shown
        // literally.
        noData.setText(Html.fromHtml(exchange));

        processBar = (ProgressBar) findViewById(R.id.process_bar);

        includeLayout = (RelativeLayout) findViewById(R.id.include_layout);
        settlementLayout = (RelativeLayout) findViewById(R.id.settlement_layout);
        shoppingCartLV = (ListView) findViewById(R.id.shopping_cart_lv);
        View topMarginView = LayoutInflater.from(this).inflate(R.layout.top_margin, null);
        // Adds the inflated layout below the last row as a footer.
        shoppingCartLV.addFooterView(topMarginView);

        controlCheckbox = (CheckBox) findViewById(R.id.control_checkbox);
        // Fires on user taps and also when initPageData unchecks the box, but only if the state
        // really changes.
        controlCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i(TAG, "选中标记================" + isChecked);
                int count = shoppingCartArray.size();
                for (int i = 0; i < count; i++) {
                    shoppingCartArray.get(i).setChecked(isChecked);
                }
                // The adapter is only created for a non-empty list, so it is notified only when
                // items exist.
                if (shoppingCartArray.size() != 0) {
                    shoppingCartAdapter.notifyDataSetChanged();
                }
                // Unchecking clears every item, so the total is zero without summing; checking
                // sums all items through updateTotalData.
                if (!isChecked) {
                    totalPrice.setText("合计:0元");
                } else {
                    updateTotalData();
                }
            }
        });

        deleteSelect = (TextView) findViewById(R.id.delete_select);
        deleteSelect.setOnClickListener(this);

        submit = (TextView) findViewById(R.id.submit_order);
        submit.setOnClickListener(this);

        totalPrice = (TextView) findViewById(R.id.total_price);
        totalPrice.setText("合计:0元");

        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches whenever the screen becomes visible again, which replaces a list that submit
        // trimmed down to the checked items.
        initPageData();
    }

    private void initPageData() {
        // Resets select-all before reloading; if it was checked, its listener unchecks the current
        // items and zeroes the total.
        controlCheckbox.setChecked(false);
        getProductToCart();
    }

    /**
     * 购物车商品列表获取
     */
    private void getProductToCart() {
        StringRequest dataRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
                errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the POST body; the JSON from obj2Json(74) is
                // sent under the key requestValue.
                return new ApiParams().with("requestValue", obj2Json(74));
            }

        };
        executeRequest(dataRequest);
    }

    /**
     * 刷新购物车信息UI
     */
    private void updataShoppingCart(String responeData) {
        Log.i(TAG, "刷新购物车信息UI=========================" + responeData);
        Json2Object object = new Json2Object();
        try {
            // On a parse failure the exception message is shown and the method returns, leaving
            // the previous list and views as they were.
            shoppingCartArray = (ArrayList<ShoppingCartBean>) object
                    .json2Obj(responeData, 74);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        //初始化集合获取子集对象
        int count = shoppingCartArray == null ? 0 : shoppingCartArray.size();
        // New items all start unchecked, matching the select-all reset done in initPageData.
        if (shoppingCartArray != null && count != 0) {
            //先初始化操作数据,然后再使用适配器
            for (int i = 0; i < count; i++) {
                shoppingCartArray.get(i).setChecked(false);
            }
            shoppingCartAdapter = new ShoppingCartActivityAdapter(this, shoppingCartArray);
            // Despite its name, showNoData shows the list and hides the empty message; this is
            // needed after an earlier empty reply hid the list.
            if (!shoppingCartLV.isShown()) {
                showNoData();
            }
            settlementLayout.setVisibility(View.VISIBLE);
            shoppingCartLV.setAdapter(shoppingCartAdapter);
        } else {
            //如果没有数据则提示用户
            Log.i(TAG, "购物车 无数据返回");
            // A null or empty result hides the list and shows the message; the settlement bar is
            // not changed here.
            shoppingCartLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String obj2Json(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        // Only flag 74 fills the object; any other flag yields "{}".
        switch (requestFlag) {
            case 74:
                try {
                    jsonInfo.put("module", "Common");
                    jsonInfo.put("method", "getProductToCart");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    private void showNoData() {
        shoppingCartLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    /**
     * 获取网络数据成功通知－－控制页面
     */
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // pd comes from the base class, and its status is changed only when it exists.
                if (pd != null) {
                    changeDialogStatus();
                }
                // Fetch and delete share this listener and are told apart by the method name
                // appearing in the reply text; the two checks are independent, so a reply
                // containing both names runs both branches.
                if (responeData.contains("getProductToCart")) {  //找到标识购物车查询的信息
                    Log.i(TAG, "购物车商品列表=============");
                    processBar.setVisibility(View.GONE);
                    updataShoppingCart(responeData);
                }
                if (responeData.contains("deleteProductOfCart")) {
                    Log.i(TAG, "删除购物车商品列表响应=============");
                    // Removes the deleted beans from the local list instead of refetching, so the
                    // rows disappear without another request.
                    int count = deleteID.size();
                    for (int i = 0; i < count; i++) {
                        shoppingCartArray.remove(deleteID.get(i)); //删除选中的
                    }
                    // Once the cart is empty, the settlement bar is hidden and a refetch runs so
                    // the empty-message path is taken.
                    if (shoppingCartArray.size() == 0) {
                        settlementLayout.setVisibility(View.GONE); //删除了所有数据需要隐藏结算布局布局
                        initPageData(); //发送网络请求，刷新购物车数据
                    } else {
                        shoppingCartAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * 控件点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fresh lists on every click, so an old selection is never reused; they must exist before
        // deleteSelect fills them.
        deleteID = new ArrayList<>();
        temporaryOrderID = new ArrayList<>();
        switch (id) {
            case R.id.delete_select:
                deleteSelect();
                break;
            case R.id.submit_order: //提交所选元素--生成订单
                // One pass splits unchecked items from checked ones and records whether any item
                // is checked.
                int count = shoppingCartArray.size();
                boolean isSelect = false;
                ArrayList<ShoppingCartBean> noneSelectedArray = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ShoppingCartBean t = shoppingCartArray.get(i);
                    if (!t.isChecked()) {
                        noneSelectedArray.add(t);
                    } else {
                        isSelect = true;
                    }
                }
                if (!isSelect) {
                    Toast.makeText(this, "请选择要结算的订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                int noneSelectedCount = noneSelectedArray.size();
                for (int i = 0; i < noneSelectedCount; i++) {
                    // Trims the shared list itself; with 3 items and 1 checked, the activity and
                    // the intent both hold that 1 item until onStart refetches.
                    shoppingCartArray.remove(noneSelectedArray.get(i)); //只保留选中的产品
                }
                Intent intent = new Intent(this, SettlementOrderActivity.class);
                // Passed as a Parcelable list, so ShoppingCartBean must be Parcelable for this
                // call to compile.
                intent.putParcelableArrayListExtra("shoppingCartArray", shoppingCartArray);
                startActivity(intent);
                break;
        }
    }

    /**
     * 删除选中的元素 (step 1:)
     */
    private void deleteSelect() {
        int count = shoppingCartArray.size();
        for (int i = 0; i < count; i++) {
            ShoppingCartBean t = shoppingCartArray.get(i);
            // deleteID and temporaryOrderID are filled together, so their sizes always match.
            if (t.isChecked()) {
                temporaryOrderID.add(t.getOrderID());
                deleteID.add(t);
            }
        }
        if (deleteID.size() == 0) {
            Toast.makeText(this, "请选择要删除的订单", Toast.LENGTH_SHORT).show();
        } else {
            // The delete request is only sent from the positive button; the negative button has no
            // listener and just closes the dialog.
            DialogHelper.Confirm(ShoppingCartActivity.this, null, getText(R.string.affirm_delete)
                            .toString(), getText(R.string.yes).toString(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Built inside the confirm callback, so obj2JsonLocal reads
                            // temporaryOrderID when the user confirms.
                            StringRequest dataRequest = new StringRequest(Request.Method.POST,
                                    "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
                                @Override
                                protected Map<String, String> getParams() {
                                    return new ApiParams().with("requestValue",
                                            obj2JsonLocal(76));
                                }

                            };
                            executeRequest(dataRequest);
                        }
                    }, getText(R.string.no), null, false);
        }
    }

    /**
     * 本地类对象转换成Json格式字串 (step 2:)
     */
    private String obj2JsonLocal(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        switch (requestFlag) {
            case 76:  //删除购物车中的商品JSON数据
                try {
                    jsonInfo.put("module", "Common");
                    jsonInfo.put("method", "deleteProductOfCart");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    int count = temporaryOrderID.size();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        // Each ID is quoted and followed by a comma; IDs A and B give "'A','B',".
                        sb.append("'").append(temporaryOrderID.get(i)).append("'").append(",");
                    }
                    // Drops the trailing comma, giving "'A','B'"; deleteSelect only reaches here
                    // with at least one ID.
                    String tm = sb.substring(0, sb.length() - 1);
                    jsonInfo.put("order_id_list", tm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    /**
     * 刷新底部总额
     */
    @Override
    public void updateTotalData() {
        // Sums buy count times price over checked items only; 2 × 9.9 gives 19.7999…, because the
        // price goes through Float, and it is shown as "19.80".
        int count = shoppingCartArray.size();
        double footing = 0d;
        for (int i = 0; i < count; i++) {
            ShoppingCartBean t = shoppingCartArray.get(i);
            if (t.isChecked()) {
                footing += Double.valueOf(t.getBuyCount()) * Float.valueOf(t.getProductPrice());
            }
        }
        // The label is rebuilt on every call, so it always reflects the current checked set.
        totalPrice.setText("合计:" + decimalFormat.format(footing) + "元");
    }

    @Override
    public void updateAdapterData(int position, boolean isChecked) {
        shoppingCartArray.get(position).setChecked(isChecked);
        shoppingCartAdapter.notifyDataSetChanged();
    }
}
