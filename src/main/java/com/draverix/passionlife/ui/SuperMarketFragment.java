/*
 * Shows a paged grid of products for the current community, with an advert slider above it and a
 * two-level category dropdown that filters the list. onCreateView builds the dropdown and injects
 * marketApi, and onViewCreated then starts the first advert and product requests. A pull-down
 * resets paging to page 1 and replaces the grid contents. A pull-up fetches the next page and
 * appends it. The shared fields nowPage and firstLoad decide which page is requested and whether a
 * response replaces or extends the list. Dropdown callbacks fetch the category lists and restart
 * the product list with the chosen ids.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.daimajia.slider.library.SliderLayout;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.draverix.passionlife.PassionLifeApp;
import com.draverix.passionlife.R;
import com.draverix.passionlife.net.ViewProxyImp;
import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.net.module.market.model.ReqGetAdvertise;
import com.draverix.passionlife.net.module.market.model.ReqMenuList;
import com.draverix.passionlife.net.module.market.model.ReqProductList;
import com.draverix.passionlife.net.module.market.model.ResFirstMenuList;
import com.draverix.passionlife.net.module.market.model.ResGetAdvertise;
import com.draverix.passionlife.net.module.market.model.ResProductList;
import com.draverix.passionlife.net.module.market.model.ResSecMenuList;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.ui.custom.HomeGridView;
import com.draverix.passionlife.ui.custom.PullToRefreshView;
import com.draverix.passionlife.ui.widget.MySliderView;
import com.draverix.passionlife.ui.widget.PopWindowHelper;
import com.draverix.passionlife.util.StringUtil;
import com.draverix.passionlife.util.Tools;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 社区服务/超市列表显示
 */
public class SuperMarketFragment extends ProjBaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PopWindowHelper.PopWindowEvent {

    @InjectView(R.id.select_product_type)
    TextView selectProductType;

    private String TAG = SuperMarketFragment.class.getCanonicalName();
    @InjectView(R.id.content_gv)
    HomeGridView itemGV;
    @InjectView(R.id.no_data)
    TextView noData;
    @InjectView(R.id.market_border)
    View popPositionView;

    private ProductListAdapter productListAdapter;
    //广告
    @InjectView(R.id.adv_layout)
    SliderLayout sliderLayout;
    /**
     * True means the next product response replaces the grid contents, false means it is appended
     * as a further page. initPage sets it to true, and reloadData sets it to false.
     */
    private boolean firstLoad = true;
    @InjectView(R.id.process_bar)
    ProgressBar processBar;
    @InjectView(R.id.refreshable_view)
    PullToRefreshView refreshableView;

    /**
     * The index is stored in the argument bundle under "index"; nothing in this class reads it
     * back.
     */
    public static SuperMarketFragment newInstance(int index) {
        SuperMarketFragment f = new SuperMarketFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    public TextView spinnerTitle;
    public PopWindowHelper popupWindow;
    @Inject
    MarketApi marketApi;
    private ResFirstMenuList firstMenuList;
    private ResSecMenuList secMenuList;


    /**
     * 一级分类和二级分类的"全部"项
     */
    ResFirstMenuList.FirstTypeList firstType;
    ResSecMenuList.SecTypeList secondType;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.life_supermarket_view, null);
        popupWindow = PopWindowHelper.newInstance(activity);
        popupWindow.setPopWindowEvent(this);
        // Field injection runs here, so marketApi is already set when onViewCreated issues its
        // first requests.
        PassionLifeApp.get(getActivity()).inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processBar.setVisibility(View.VISIBLE);
        getAdvertData();
        initPage();
        // Empty ids for both category levels request the unfiltered list.
        getLifeSupermarketData("", "");
        refreshableView.setOnHeaderRefreshListener(this);
        refreshableView.setOnFooterRefreshListener(this);
        // Closing the dropdown clears the selected state that chooseProductClass set.
        popupWindow.setOnDismissListener(() -> selectProductType.setSelected(false));
        productListAdapter = new ProductListAdapter();
        setRetainInstance(true);
        // These "全部" entries carry empty ids and are inserted at index 0 of each fetched menu
        // list. Choosing them therefore sends empty ids, the same as the unfiltered first load.
        firstType = new ResFirstMenuList.FirstTypeList();
        firstType.first_product_type_id = "";
        firstType.first_product_type_name = "全部";
        secondType = new ResSecMenuList.SecTypeList();
        secondType.second_product_type_id = "";
        secondType.second_product_type_name = "全部";
    }

    @OnClick(R.id.product_type_layout)
    public void chooseProductClass() {
        popupWindow.showAsDropDown(popPositionView);
        selectProductType.setSelected(true);
    }

    //服务，超市商品列表
    @OnItemClick(R.id.content_gv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the tapped position is opened, always with "0" as the group-buy flag.
        ResProductList.ProductList tm = productListAdapter.getItem(position);
        goActivity(tm.product_id, "0", tm.product_name);
    }

    /**
     * The product id, name and group-buy flag are all passed as string extras to
     * ServiceProductActivity.
     */
    private void goActivity(String productId, String isGroupBuy, String productName) {
        Intent intent;
        intent = new Intent(getActivity(), ServiceProductActivity.class);
        Log.i(TAG, "启动服务产品页面=======================");
        intent.putExtra("productID", productId);
        intent.putExtra("productName", productName);
        intent.putExtra("isGroupBuy", isGroupBuy);
        startActivity(intent);
    }

    /**
     * Resets paging to page 1 and re-enables load-more, which onNoMore may have turned off. It
     * also hides the grid behind the progress bar until data arrives. Because firstLoad is set,
     * the next response replaces the list.
     */
    private void initPage() {
        nowPage = 1;
        refreshableView.setAllowToLoadMore(true);
        firstLoad = true;
        processBar.setVisibility(View.VISIBLE);
        itemGV.setVisibility(View.GONE);
    }

    /**
     * 拉取超市商品列表数据
     */
    private void getLifeSupermarketData(String fid, String sid) {
        // Requests page nowPage of countPage items, filtered by fid and sid. The view proxy is
        // given the grid, the empty view and the progress bar, and learns from !firstLoad whether
        // this is a follow-up page. Errors end the stream empty, so only a successful response
        // reaches updateProductListInfo.
        subscription.add(marketApi.getProductList(new ReqProductList.Builder()
                .setFirst_product_type_id(fid)
                .setSecond_product_type_id(sid)
                .setCommunity_id(Tools.getCommuityID())
                .setIndex(String.valueOf(nowPage))
                .setNum(String.valueOf(countPage)).build(), new ViewProxyImp(new ViewProxyImp.Builder()
                .setIsSecondLoad(!firstLoad)
                .setSuccessView(itemGV)
                .setEmptyView(noData)
                .setProgressView(processBar)
                .build()) {
            @Override
            public void onNoMore() {
                refreshableView.setAllowToLoadMore(false);
                refreshableView.onFooterRefreshComplete();
            }

            @Override
            public void onFailed() {
                // Both indicators are completed because the failed request may have come from
                // either a pull-down or a pull-up.
                super.onFailed();
                refreshableView.onFooterRefreshComplete();
                refreshableView.onHeaderRefreshComplete();

            }
        }).onErrorResumeNext(Observable.empty()).subscribe(this::updateProductListInfo));
    }


    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Clearing firstLoad makes the response append rather than replace.
        isGetData = false;
        firstLoad = false;
        // The dropdown's current selection is reused, so the next page keeps the same filter.
        getLifeSupermarketData(popupWindow.getFirstMenuSelectId(), popupWindow.getSecondMenuSelectId());
    }

    final void updateProductListInfo(ResProductList resProductList) {
        totalPage = StringUtil.str2int(resProductList.s_total);
        // s_num is taken as the page just returned, and nowPage is advanced to the next one. For
        // example, an s_num of "2" makes the next request ask for page 3.
        nowPage = StringUtil.str2int(resProductList.s_num);
        ++nowPage;
        if (firstLoad) {
            // Replace path: the list is cleared, then the adapter is set on the grid again.
            refreshableView.completeNow();
            productListAdapter.clear();
            productListAdapter.addAll(resProductList.getData());
            itemGV.setAdapter(productListAdapter);
        } else {
            // Append path: the new items are added after the existing ones, and only the footer
            // spinner is completed.
            productListAdapter.addAll(resProductList.getData());
            productListAdapter.notifyDataSetChanged();
            refreshableView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        reloadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down restarts at page 1 with the current filter and also fetches the adverts
        // again.
        initPage();
        getLifeSupermarketData(popupWindow.getFirstMenuSelectId(), popupWindow.getSecondMenuSelectId());
        getAdvertData();
    }

    /**
     * 自定义适配器
     */
    public class ProductListAdapter extends QuickAdapter<ResProductList.ProductList> {

        /**
         * A value of -1 means the image view has not been measured yet.
         */
        private int width = -1;
        private int height = -1;

        public ProductListAdapter() {
            super(getActivity(), R.layout.life_supermarket_list_1);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ResProductList.ProductList item) {
            // Size is read once from the first laid-out row and reused for every image URL. A 0
            // read before layout is not kept, so it is read again on the next row.
            if (width <= 0) width = helper.getView(R.id.product_icon).getWidth();
            if (height <= 0) height = helper.getView(R.id.product_icon).getHeight();
            String imgUrl = item.product_img_url;
            // The image URL is built for the measured size, and default_pic is shown both while
            // loading and on error.
            Picasso.with(context).load(Tools.getPicUrl(imgUrl, String.valueOf(width), String.valueOf(height)))
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into((ImageView) helper.getView(R.id.product_icon));
            helper.setText(R.id.product_name, item.product_name);
            helper.setText(R.id.product_id, item.product_id);
            ((TextView)helper.getView(R.id.product_price)).setText(Html.fromHtml("<font color=\"red\">￥" +
                    item.product_price + "</font>"));
        }
    }

    private void getAdvertData() {
        advertisePositionID = String.valueOf(0);
        // Asks for advert position 1 in the current community. On error the stream ends silently,
        // updateAdvertUI is not called, and the slider keeps its earlier slides.
        subscription.add(marketApi.getAdvertise(new ReqGetAdvertise.Builder().
                        setCommunity_id(Tools.getCommuityID()).
                        setAdvertise_position_id(String.valueOf(1)).build()).
                        onErrorResumeNext(Observable.empty()).subscribe(this::updateAdvertUI));
    }


    /**
     * 刷新广告图
     */
    final void updateAdvertUI(ResGetAdvertise resGetAdvertise) {
        int advertCount = resGetAdvertise.getData().size();
        // Old slides are removed first, so a refresh does not duplicate them. Each new slide's
        // image is its advertise_url appended to a fixed server prefix.
        sliderLayout.removeAllSliders();
        for (ResGetAdvertise.AdvertiseList adv : resGetAdvertise.getData()) {
            MySliderView sliderView = new MySliderView(getActivity());
            sliderView.image("http://203.0.113.10:9006" + adv.advertise_url);
            sliderLayout.addSlider(sliderView);
        }
        sliderLayout.setDuration(1500L);
        // The slider auto-cycles only when there are two or more adverts; with one or none,
        // cycling is stopped.
        if (advertCount > 1) {
            sliderLayout.startAutoCycle();
        } else {
            sliderLayout.stopAutoCycle();
        }
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
    }

    @Override
    public Observable<List<PopWindowHelper.DataModel>> onPopWindowFirstSelect(PopWindowHelper.DataModel position) {
        // Fetches the second-level categories for the chosen first-level id and inserts "全部" at
        // index 0. The response is kept in secMenuList, and each entry is mapped to a DataModel
        // with its name and id, collected into one list. On error the observable completes with no
        // list.
        return marketApi.getSecondMenuList(new ReqMenuList.Builder().setCommunity_id(Tools.getCommuityID()).
                setFirst_product_type_id(position.id).build()).doOnNext(menuList -> menuList.second_product_type_list.add(0, secondType)).doOnNext(menuList -> secMenuList = menuList).map(menuList -> menuList.second_product_type_list).flatMap(list -> Observable.from(list)).
                map(secTypeList -> new PopWindowHelper.DataModel.Builder().setName(secTypeList.second_product_type_name).setId(secTypeList.second_product_type_id).build()).toList().onErrorResumeNext(Observable.empty());
    }

    @Override
    public void onPopWindowSecondSelect(PopWindowHelper.DataModel firstModel, PopWindowHelper.DataModel secondModel) {
        // The label reads "first/second", for example "A/B", and collapses to "全部" only when both
        // parts are "全部". The list then restarts at page 1 with the chosen ids.
        String tips = firstModel.name + "/" + secondModel.name;
        if ("全部".equals(firstModel.name) && "全部".equals(secondModel.name)) {
            tips = "全部";
        }
        selectProductType.setText(tips);
        initPage();
        getLifeSupermarketData(firstModel.id, secondModel.id);
    }

    @Override
    public Observable<List<PopWindowHelper.DataModel>> onPopWindowInitFirstList() {
        // Builds the first-level list the same way as the second-level one, keeping the response
        // in firstMenuList. Here the error fallback comes before toList, so on error toList still
        // emits the entries gathered so far, possibly none.
        return marketApi.getFirstMenuList(new ReqMenuList.Builder().setCommunity_id(Tools.getCommuityID()).build()).doOnNext(menuList -> menuList.first_product_type_list.add(0, firstType)).doOnNext(menuList -> firstMenuList = menuList).map(menuList -> menuList.first_product_type_list).flatMap(list -> {
            return Observable.from(list);
        }).
                map(firstTypeList -> new PopWindowHelper.DataModel.Builder().setName(firstTypeList.first_product_type_name).setId(firstTypeList.first_product_type_id).build()).onErrorResumeNext(Observable.empty()).toList();
    }
}
