/*
 * Shows a paged, pull-to-refresh grid of merchants for the current community, filtered by a
 * two-level type menu shown in a popup. onCreateView builds the popup with callbacks that fetch
 * the first- and second-level menus from MarketApi, each with a synthetic 全部 entry put first, and
 * then injects dependencies. onViewCreated resets paging and requests page 1. A header pull or a
 * second-level choice in the popup does the same reset, while a footer pull requests the next
 * page. Every successful response ends in updateMerchantInfo, where the firstLoad flag decides
 * whether the list is replaced or appended, and nowPage carries the page to request next.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.draverix.passionlife.PassionLifeApp;
import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.ChangeViewListener;
import com.draverix.passionlife.net.ViewProxyImp;
import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.net.module.market.model.ReqMerchantList;
import com.draverix.passionlife.net.module.market.model.ReqSpePriceMenuList;
import com.draverix.passionlife.net.module.market.model.ResMerchantList;
import com.draverix.passionlife.net.module.market.model.ResSpePriceFirstMenuList;
import com.draverix.passionlife.net.module.market.model.ResSpePriceSecMenuList;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.ui.custom.HomeGridView;
import com.draverix.passionlife.ui.custom.PullToRefreshView;
import com.draverix.passionlife.ui.widget.PopWindowHelper;
import com.draverix.passionlife.util.StringUtil;
import com.draverix.passionlife.util.Tools;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;

public class BusinessAreaFragment extends ProjBaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private String TAG = BusinessAreaFragment.class.getCanonicalName();

    /**
     * Anchor view below which chooseProductClass drops the popup.
     */
    @InjectView(R.id.market_border) View popPositionView;
    @InjectView(R.id.refreshable_view) PullToRefreshView refreshableView;
    @InjectView(R.id.life_gv) HomeGridView itemGV;
    @InjectView(R.id.select_product_type) TextView selectProductType;
    @InjectView(R.id.process_bar) ProgressBar processBar;
    @InjectView(R.id.no_data) TextView noData;

    /**
     * The host activity, set in onAttach. onViewCreated calls onChangeView on it.
     */
    private ChangeViewListener callback;

    public PopWindowHelper popupWindow;

    /**
     * When true, the next merchant response replaces the adapter contents. When false, it is
     * appended. initPage sets it to true and reloadData sets it to false.
     */
    private boolean firstLoad = true;

    @Inject MarketApi marketApi;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ChangeViewListener. A failed cast is rethrown as a
        // ClassCastException whose message names the activity.
        try {
            callback = (ChangeViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "必须实现 OnChangeViewListener接口");
        }
    }

    private MerchantListAdapter merchantListAdapter;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.business_area_fragment, null);

        popupWindow = PopWindowHelper.newInstance(activity);
        popupWindow.setPopWindowEvent(new PopWindowHelper.PopWindowEvent() {
            // Runs when a first-level item is picked. The response list gets secondType inserted
            // at index 0 and is converted into DataModel items. On error it completes without
            // emitting a list instead of passing the error on.
            @Override public Observable<List<PopWindowHelper.DataModel>> onPopWindowFirstSelect(PopWindowHelper.DataModel position) {
                return marketApi.getSpePriceSecondMenu(new ReqSpePriceMenuList.Builder()
                        .setCommunity_id(Tools.getCommuityID())
                        .setFirst_merchant_type_id(position.id)
                        .build())
                        .doOnNext(menuList -> menuList.second_merchant_type_list.add(0, BusinessAreaFragment.this.secondType))
                        .map(menuList -> menuList.second_merchant_type_list)
                        .flatMap(list -> Observable.from(list))
                        .map(secondTypeList -> new PopWindowHelper.DataModel
                                .Builder()
                                .setName(secondTypeList.second_merchant_type_name)
                                .setId(secondTypeList.second_merchant_type_id)
                                .build()
                        )
                        .toList()
                        .onErrorResumeNext(Observable.<List<PopWindowHelper.DataModel>>empty());
            }

            @Override public void onPopWindowSecondSelect(PopWindowHelper.DataModel firstModel, PopWindowHelper.DataModel secondModel) {

                // For example, "A" and "B" give "A/B", and 全部 with 全部 gives just 全部. After the
                // label is set, paging is reset and page 1 is fetched with the new selection ids.
                String tips = firstModel.name + "/" + secondModel.name;
                if( "全部".equals(firstModel.name) && "全部".equals(secondModel.name) ) {
                    tips = "全部";
                }

                selectProductType.setText(tips);
                initPage();
                getNearMerchantData();
            }

            @Override
            public Observable<List<PopWindowHelper.DataModel>> onPopWindowInitFirstList() {

                // Builds the first-level list the same way, with firstType put at index 0.
                return marketApi.getSpePriceFirstMenu(new ReqSpePriceMenuList.Builder()
                        .setCommunity_id(Tools.getCommuityID())
                        .build())
                        .doOnNext(menuList -> menuList.first_merchant_type_list.add(0, BusinessAreaFragment.this.firstType))
                        .map((menuList) -> menuList.first_merchant_type_list)
                        .flatMap(list -> Observable.from(list))
                        .map((firstTypeList) -> new PopWindowHelper.DataModel
                                .Builder()
                                .setName(firstTypeList.first_merchant_type_name)
                                .setId(firstTypeList.first_merchant_type_id)
                                .build()
                        )
                        .toList()
                        .onErrorResumeNext(Observable.empty());

            }
        });

        // Sets marketApi. This must happen before onViewCreated calls getNearMerchantData. The
        // popup callbacks registered above read marketApi only when they are invoked, so
        // registering them first is fine.
        PassionLifeApp.get(getActivity()).inject(this);

        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        callback.onChangeView(3);

        processBar.setVisibility(View.VISIBLE);

        // Initial load: firstLoad is true, so the response fills the adapter and attaches it to
        // the grid.
        initPage();
        getNearMerchantData();

        refreshableView.setOnHeaderRefreshListener(this);
        refreshableView.setOnFooterRefreshListener(this);

        // Clears the selected state that chooseProductClass sets on the label.
        popupWindow.setOnDismissListener(
                () -> selectProductType.setSelected(false));

        // updateMerchantInfo and onItemClick both use this adapter, so it has to exist before a
        // response or a click is handled.
        merchantListAdapter = new MerchantListAdapter();

        // Keeps this fragment instance across activity recreation, so fields such as nowPage and
        // the adapter survive it.
        setRetainInstance(true);

        // Synthetic 全部 entries, each with an empty id, that the menu callbacks insert at the top
        // of each level.
        firstType = new ResSpePriceFirstMenuList.FirstTypeList();
        firstType.first_merchant_type_id = "";
        firstType.first_merchant_type_name = "全部";
        secondType = new ResSpePriceSecMenuList.SecondTypeList();
        secondType.second_merchant_type_id = "";
        secondType.second_merchant_type_name  = "全部";

    }

    @OnClick(R.id.product_type_layout)
    public void chooseProductClass() {
        // Opens the type menu under popPositionView and marks the label selected until the popup
        // is dismissed.
        popupWindow.showAsDropDown(popPositionView);
        selectProductType.setSelected(true);
    }

    @OnItemClick(R.id.life_gv)
    public void onItemClick(AdapterView<?> parent, View view,
                     int position, long id) {
        // position indexes the adapter directly. The merchant's id and name are passed to
        // BusinessProductActivity under the keys merchantsID and merchantsName.
        ResMerchantList.MerchantList tm = merchantListAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), BusinessProductActivity.class);
        intent.putExtra("merchantsID", tm.merchant_id);
        intent.putExtra("merchantsName", tm.merchant_name);
        startActivity(intent);
    }

    //重制page状态
    final void initPage() {
        // Returns to page 1, allows footer loading again, and switches to replace mode. The
        // progress bar is shown and the grid hidden until the response arrives.
        nowPage = 1;
        refreshableView.setAllowToLoadMore(true);
        firstLoad = true;
        processBar.setVisibility(View.VISIBLE);
        itemGV.setVisibility(View.GONE);
    }

    //获取附近商家列表
    final void getNearMerchantData() {
        // The request uses the popup's current first- and second-level ids, the community id,
        // nowPage as index and countPage as page size. ViewProxyImp receives isSecondLoad =
        // !firstLoad along with the grid, empty and progress views it manages.
        subscription.add(marketApi.getMerchantList(
                new ReqMerchantList.Builder()
                        .setFirst_merchant_type_id(popupWindow.getFirstMenuSelectId())
                        .setSecond_merchant_type_id(popupWindow.getSecondMenuSelectId())
                        .setCommunity_id(Tools.getCommuityID())
                        .setIndex(String.valueOf(nowPage))
                        .setNum(String.valueOf(countPage)).build(),
                new ViewProxyImp(
                        new ViewProxyImp.Builder()
                                .setIsSecondLoad(!firstLoad)
                                .setSuccessView(itemGV)
                                .setEmptyView(noData)
                                .setProgressView(processBar).build()
                ){
                    @Override public void onNoMore() {
                        // The server reported no more pages, so footer loading is turned off until
                        // initPage turns it back on.
                        refreshableView.setAllowToLoadMore(false);
                        refreshableView.onFooterRefreshComplete();
                    }
                    @Override public void onFailed() {
                        // A failure ends whichever refresh indicator, header or footer, is
                        // running.
                        super.onFailed();
                        refreshableView.onFooterRefreshComplete();
                        refreshableView.onHeaderRefreshComplete();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Only NETWORK-kind RetrofitErrors show a toast. Other errors pass
                        // silently.
                        if (throwable instanceof RetrofitError) {
                            switch (((RetrofitError) throwable).getKind()) {
                                case NETWORK:
                                    Toast.makeText(getActivity(), "网络问题", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                })
                .onErrorResumeNext(Observable.<ResMerchantList>empty())
                .subscribe(o -> {
                    updateMerchantInfo(o);
                })
        );

    }

    ResSpePriceFirstMenuList.FirstTypeList firstType;
    ResSpePriceSecMenuList.SecondTypeList secondType;
    private ResSpePriceFirstMenuList firstMenuList;

    /**
     * Footer path: nowPage is not reset, and firstLoad is false, so the page fetched is the one
     * updateMerchantInfo last moved to, and its items are appended.
     */
    private void reloadData() {
        isGetData = false;
        firstLoad = false;
        getNearMerchantData();

    }


    int i=0;
    //更新merchant列表
    final void updateMerchantInfo(ResMerchantList resMerchantList) {

        // nowPage becomes the server's s_num plus one. For example, s_num "2" makes nowPage 3, so
        // the next footer pull asks for index 3.
        totalPage = StringUtil.str2int(resMerchantList.s_total);
        nowPage = StringUtil.str2int(resMerchantList.s_num);
        nowPage++;
        if (firstLoad) {
            // Replace mode: clears old items and sets the adapter on the grid again. The else
            // branch appends, notifies the grid and ends the footer indicator.
            refreshableView.completeNow();
            merchantListAdapter.clear();
            merchantListAdapter.addAll(resMerchantList.getData());
            itemGV.setAdapter(merchantListAdapter);
        } else {
            merchantListAdapter.addAll(resMerchantList.getData());
            merchantListAdapter.notifyDataSetChanged();
            refreshableView.onFooterRefreshComplete();
        }

    }


    @Override public void onFooterRefresh(PullToRefreshView view) {
        // Footer pull loads the next page in append mode.
        reloadData();

    }

    @Override public void onHeaderRefresh(PullToRefreshView view) {
        // Header pull restarts at page 1 in replace mode.
        initPage();
        getNearMerchantData();
    }

    /**
     * Binds each merchant row in the bussiness_area_list layout to its image and name.
     */
    public class MerchantListAdapter extends QuickAdapter<ResMerchantList.MerchantList> {

        private int width = -1;
        private int height = -1;

        public MerchantListAdapter() {
            super(BusinessAreaFragment.this.getActivity(), R.layout.bussiness_area_list);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ResMerchantList.MerchantList item) {

            // -1 means not yet measured. The icon size is read from the first row bound and reused
            // for every later row's image request.
            if (width == -1) {
                width = helper.getView(R.id.product_icon).getWidth();
            }

            if (height == -1) {
                height = helper.getView(R.id.product_icon).getHeight();
            }

            String imgUrl = item.merchant_img_url;

            // The image URL is built from the merchant's URL and the cached size. default_pic is
            // shown while loading and if the load fails.
            Picasso
                    .with(context)
                    .load(Tools.getPicUrl(imgUrl, String.valueOf(width), String.valueOf(height)))
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into((ImageView) helper.getView(R.id.product_icon));

            helper.setText(R.id.product_name, item.merchant_name);
        }
    }

}
