/*
 * Lists property bulletins in a paged, pull-to-refresh ListView and lets the user filter them by
 * publish status and title keyword, open one, publish it, delete it or open the edit screen. Every
 * list load goes through getNoticeInfoData, which posts a JSON request built by obj2JsonLocal. All
 * replies, whatever the request, arrive in the listener from responseListener, which tells them
 * apart by the method name in the reply text. List replies pass through updataBulletinInfo,
 * json2Obj, check and noticeInfoJsonDate into allNoticeInfoList and the adapter. initPage must run
 * before a fresh load, so paging restarts at page 1 and the next reply rebuilds the adapter
 * instead of appending.
 */
package com.draverix.passionlife.ui.property;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.property.NoticeInfoManageListAdapter;
import com.draverix.passionlife.bean.property.NoticeInfoManageBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告信息
 *
 */
@SuppressLint("HandlerLeak")
public class NoticeInfoManageActivity extends ProjBaseActivity {

    private String TAG = NoticeInfoManageActivity.class.getCanonicalName();
    private TextView noData;
    private EditText searchKeyword;
    private ListView noticeLV;
    private NoticeInfoManageListAdapter noticeInfoAdapter;
    /**
     * Raw s_num and s_total strings from the latest list reply; check writes them, and json2Obj
     * and updataBulletinInfo read them.
     */
    private String subNum, total;
    /**
     * Collects every page loaded since the last initPage; the adapter is built over this list, so
     * appending to it and notifying shows the new rows.
     */
    private ArrayList<NoticeInfoManageBean> allNoticeInfoList;
    /**
     * Holds only the most recently parsed page, or null when the reply reported zero.
     */
    private ArrayList<NoticeInfoManageBean> noticeInfoBeanArray;
    /**
     * Set only by the search button, so it keeps filtering across tab switches and refreshes until
     * the next search; null is sent as an empty title.
     */
    private String Keyword;
    /**
     * True after initPage, so the next list reply creates a new adapter; reloadData clears it so
     * that later pages append instead.
     */
    private boolean firstLoad = true;
    private RadioButton allPublish, publish, noPublish;
    /**
     * Publish-status filter; obj2JsonLocal maps allPublish, publish and noPublish to status "",
     * "1" and "0".
     */
    private enum QueryType{allPublish, publish, noPublish};
    private QueryType selectTab = QueryType.allPublish;
    private JSONArray jsonArray;
    private RefreshableView refreshableView;
    /**
     * Footer row shown under the list while more pages remain; it is removed through
     * loadingHandler message 2.
     */
    private View loadingView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notice_info_manage_view);
        initWidget();
    }
    @Override
    protected void onStart() {
        super.onStart();
        initPage();
        getNoticeInfoData(selectTab);
    }
    /**
     * Each call returns a new listener. The three checks are separate ifs that match substrings of
     * the raw reply, so a reply containing more than one method name runs more than one branch.
     */
    private Response.Listener<String> responseListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                Log.i(TAG, "返回信息============="+responeData);
                if(responeData.contains("getBulletinsList")){
                    Log.i(TAG, "公告信息=============");
                    // Stops the pull-to-refresh animation before parsing, so it ends even when the
                    // reply reports failure or cannot be parsed.
                    refreshableView.finishRefreshing();
                    try {
                        JSONObject json = new JSONObject(responeData);
                        // A result of "300" shows a toast and returns before the list or paging
                        // state is touched.
                        if(json.getString("result").equals("300")){
                            Toast.makeText(NoticeInfoManageActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        updataBulletinInfo(responeData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }if(responeData.contains("releaseBulletins")){
                    Log.i(TAG, "发布公告回复信息=============");
                    // Success or failure is read from whether "300" or "200" appears anywhere in
                    // the reply text, and "300" is checked first.
                    if(responeData.contains("300")){
                        Toast.makeText(NoticeInfoManageActivity.this, "发布公告失败", Toast.LENGTH_SHORT).show();
                    }else if(responeData.contains("200")){
                        Toast.makeText(NoticeInfoManageActivity.this, "发布公告成功", Toast.LENGTH_SHORT).show();
                        // After a successful publish the list reloads from page 1, so the changed
                        // status shows.
                        initPage();
                        getNoticeInfoData(selectTab);
                    }

                }if(responeData.contains("deleteBulletins")){
                    Log.i(TAG, "删除公告回复信息=============");
                    if(responeData.contains("300")){
                        Toast.makeText(NoticeInfoManageActivity.this, "删除公告失败", Toast.LENGTH_SHORT).show();
                    }else if(responeData.contains("200")){
                        Toast.makeText(NoticeInfoManageActivity.this, "删除公告成功", Toast.LENGTH_SHORT).show();
                        initPage();
                        getNoticeInfoData(selectTab);
                    }

                }
            }
        };
    }
    private void initWidget() {
        setLoadingHandler(loadingHandler);
        loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noData = (TextView) findViewById(R.id.no_data);

        noticeLV = (ListView) findViewById(R.id.notice_lv);
        // The footer is added before any adapter is set, as older ListView versions require. It
        // stays until the last page has loaded.
        noticeLV.addFooterView(loadingView);
        noticeLV.setOnScrollListener(this);
        noticeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the bean's fields into extras for the detail screen; contentFile travels
                // under the key "contentWeb".
                NoticeInfoManageBean t = (NoticeInfoManageBean) noticeInfoAdapter.getItem(position);
                Intent intent=new Intent(NoticeInfoManageActivity.this,NoticeInfoDescriptActivity.class);
                intent.putExtra("title", t.getTitle());
                intent.putExtra("sendtime", t.getSendtime());
                intent.putExtra("status", t.getStatus());
                intent.putExtra("createTime", t.getCreateTime());
                intent.putExtra("publisher", t.getPublisher());
                intent.putExtra("contentWeb", t.getContentFile());
                startActivity(intent);
            }
        });
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                initPage();
                getNoticeInfoData(selectTab);
            }
        }, 0);
        RadioGroup rg = (RadioGroup)findViewById(R.id.publish_mode);
        rg.setOnCheckedChangeListener(rglistener);
        allPublish = (RadioButton)findViewById(R.id.all_publish);
        publish = (RadioButton)findViewById(R.id.publish);
        noPublish = (RadioButton)findViewById(R.id.no_publish);
        searchKeyword = (EditText) findViewById(R.id.search_keyword);
        ImageView search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read only here, not as the user types.
                Keyword = searchKeyword.getText().toString();
                initPage();
                getNoticeInfoData(selectTab);
            }
        });
        ImageView writeEdit = (ImageView) findViewById(R.id.write_edit);
        writeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with a null noticeID extra.
                modifyNoticeInfo(null);
            }
        });

    }
    /**
     * Posts a releaseBulletins call for one ID. The JSON string is built once and returned from
     * getParams as the requestValue form field, and the reply goes to the shared listener.
     */
    public void publicNoticeInfo(String noticeID){
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module","Property");
            jsonInfo.put("method","releaseBulletins");
            jsonInfo.put("id", noticeID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String info = jsonInfo.toString();
        Log.i(TAG, "发布公告请求信息：" + info);
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams()
                        .with("requestValue", info);
            }
        });
    }
    public void modifyNoticeInfo(String noticeID){
        Intent i=new Intent(this,NoticeInfoEditActivity.class);
        i.putExtra("noticeID", noticeID);
        startActivity(i);
    }
    /**
     * Only the positive button runs delRequest; the negative button has no listener attached.
     */
    public void delNoticeInfo(final String noticeID){
        DialogHelper.Confirm(this, R.string.del_service, R.string.affirm_delete, R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                delRequest(noticeID);
            }
        }, R.string.no, null, false);
    }
    private void delRequest(String noticeID) {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module","Property");
            jsonInfo.put("method","deleteBulletins");
            jsonInfo.put("id", noticeID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String info = jsonInfo.toString();
        Log.i(TAG, "删除公告请求信息：" + info);
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams()
                        .with("requestValue", info);
            }
        });
    }
    /**
     * The body is built inside getParams, which Volley calls when it sends the request, so nowPage
     * and Keyword are read at send time rather than when this method is called.
     */
    private void getNoticeInfoData(final QueryType  requestFlag) {
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams()
                        .with("requestValue",obj2JsonLocal(requestFlag));
            }
        });
    }
    /**
     * Replaces allNoticeInfoList rather than clearing it. The adapter is rebuilt only when the
     * next list reply arrives with firstLoad set.
     */
    private void initPage(){
        nowPage = 1;
        firstLoad = true;
        allNoticeInfoList = new ArrayList<NoticeInfoManageBean>();
    }
    /**
     * Builds the getBulletinsList body. For example, Keyword "water" on the publish tab with
     * nowPage 2 gives title "water", status "1" and index "2". num is derived from the inherited
     * countPage.
     */
    private String obj2JsonLocal(QueryType  requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module","Property");
            jsonInfo.put("method","getBulletinsList");
            jsonInfo.put("title", Keyword==null?"":Keyword);
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("role", "member");
            switch (requestFlag) {
                case allPublish:
                    jsonInfo.put("status", "");
                    break;
                case publish:
                    jsonInfo.put("status", "1");
                    break;
                case noPublish:
                    jsonInfo.put("status", "0");
                    break;
            }
            jsonInfo.put("index", ""+nowPage);
            jsonInfo.put("num", ""+(countPage-10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }
    /**
     * Returns null, not an empty list, when s_total or s_num is "0"; updataBulletinInfo treats
     * null and empty the same way.
     */
    private Object json2Obj(String jso) throws JSONException {
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            JSONObject jsonObject = new JSONObject(jso);
            check(jsonObject);
            ArrayList<NoticeInfoManageBean> t = null;
            if (!total.equals("0") && !subNum.equals("0")) {
                jsonArray = jsonObject.getJSONArray("bulletinlist");
                t = noticeInfoJsonDate(jsonArray);
            }
            return t ;
        } catch (JSONException e) {
            throw e;
        }
    }
    /**
     * A missing key only logs the exception and leaves the earlier value of that field in place.
     */
    private void check(JSONObject jsonObject) {
        try {
            total = jsonObject.getString("s_total");
            subNum = jsonObject.getString("s_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "数据总页数："+total+"  当前页："+subNum);
    }
    /**
     * Each item must carry all seven keys. One missing key throws, and updataBulletinInfo's catch
     * then drops the whole page.
     */
    private ArrayList<NoticeInfoManageBean> noticeInfoJsonDate(JSONArray jsonArray)throws JSONException {
        ArrayList<NoticeInfoManageBean> InfoArray = new ArrayList<NoticeInfoManageBean>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                NoticeInfoManageBean noticeInfoManageBean = new NoticeInfoManageBean();
                JSONObject tmp = (JSONObject) jsonArray.get(i);
                noticeInfoManageBean.setId(tmp.getString("id"));
                noticeInfoManageBean.setSendtime(tmp.getString("sendtime"));
                noticeInfoManageBean.setStatus(tmp.getString("status"));
                noticeInfoManageBean.setTitle(tmp.getString("title"));
                noticeInfoManageBean.setCreateTime(tmp.getString("createTime"));
                noticeInfoManageBean.setPublisher(tmp.getString("publisher"));
                noticeInfoManageBean.setContentFile(tmp.getString("contentFile"));
                InfoArray.add(noticeInfoManageBean);
            }
        } catch (JSONException e) {
            throw e;
        }
        return InfoArray;
    }
    /**
     * isLoading is cleared first, even if parsing then fails. Any parse exception ends in a toast
     * of its message and leaves the list as it was.
     */
    private void updataBulletinInfo(String responeData) {
        isLoading = false;
        Log.i(TAG, "刷新公告信息UI=========================");
        try {
            noticeInfoBeanArray = (ArrayList<NoticeInfoManageBean>) json2Obj(responeData);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty or null page hides the list and shows noData, even when earlier pages are
        // already loaded.
        if (noticeInfoBeanArray == null || noticeInfoBeanArray.size() == 0) {
            Log.i(TAG, "公告信息 无数据返回");
            noticeLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            return;
        }
        // For example, s_total "3" and s_num "1" give totalPage 3 and nowPage 2, so the footer
        // stays. With s_num "3", nowPage becomes 4, which exceeds 3, so message 2 removes the
        // footer.
        totalPage = Integer.valueOf(total);
        nowPage = Integer.valueOf(subNum);
        nowPage = nowPage + 1;
        Log.i(TAG, "移动下次要查询的开始页：：：：："+nowPage);
        if (nowPage > totalPage) {
            Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
            loadingHandler.sendEmptyMessage(2);
        }
        allNoticeInfoList.addAll(noticeInfoBeanArray);
        if (firstLoad) {
            Log.i(TAG, "设置数据到noticeLV====================");
            noticeInfoAdapter = new NoticeInfoManageListAdapter(this, allNoticeInfoList);
            // Makes the list visible again if an earlier empty reply hid it.
            if (!noticeLV.isShown()) {
                Log.i(TAG, "公告信息     homeGV.isShown()");
                showNoData();
            }
            noticeLV.setAdapter(noticeInfoAdapter);
        } else {
            // Later pages were already appended to the list the adapter holds, so only a refresh
            // is needed.
            noticeInfoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Stores the ID in the inherited bulletinID field and, once confirmed, posts the body returned
     * by the inherited obj2Json(69). Its reply goes to the shared listener.
     */
    public void deleteOperate(String bulletinID) {
        this.bulletinID = bulletinID;
        DialogHelper.Confirm(this, R.string.del_service, R.string.affirm_delete, R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams()
                                .with("requestValue", obj2Json(69));
                    }
                });
            }
        }, R.string.no, null, false);
    }

    /**
     * Despite its name, makes the list visible and hides the noData label.
     */
    private void showNoData() {
        noticeLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }
    /**
     * Message 1 loads the next page. Message 2 is sent by updataBulletinInfo after the last page
     * and removes the footer.
     */
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：："+msg.what);
                reloadData();
            }else if (msg.what == 2) {
                noticeLV.removeFooterView(loadingView);
            }
        };
    };
    /**
     * Keeps nowPage as the last reply advanced it, and clears firstLoad so the reply appends
     * instead of rebuilding the adapter.
     */
    private void reloadData() {
        isGetData = false;
        firstLoad = false;
        getNoticeInfoData(selectTab);
    }
    /**
     * Each tab change resets paging and reloads with the new status, while the search keyword is
     * kept.
     */
    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId==allPublish.getId()) {
                selectTab = QueryType.allPublish;
                initPage();
                getNoticeInfoData(selectTab);
            } else if (checkedId==publish.getId()) {
                selectTab = QueryType.publish;
                initPage();
                getNoticeInfoData(selectTab);
            }else if(checkedId==noPublish.getId()){
                selectTab = QueryType.noPublish;
                initPage();
                getNoticeInfoData(selectTab);
            }
        }
    };
}
