/*
 * Shows a tree of selectable objects loaded from the server and returns the chosen leaf ids to the
 * calling activity. onCreate reads the notice extras, prepares the submit button and posts a
 * request whose body obj2JsonLocal builds. The response listener parses the mapList array through
 * json2Obj and initNodeTree into NodeResource items, and displayTreeData then replaces the content
 * view with the button above a TreeListView. When a noticeID was passed, the request asks for the
 * update tree and each node keeps the server's flag; without one, every flag is "0". A button
 * click reads the nodes back from the tree and finishes with RESULT_OK and a comma-separated id
 * string.
 */
package com.draverix.passionlife.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.property.NodeResource;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Node;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectTreeActivity extends ProjBaseActivity {

	/**
	 * Set from the noticeID extra; when non-null it switches the request to the update tree and
	 * makes parsed nodes keep the server's flag.
	 */
	private String noticeID;
	/**
	 * Taken from the noticeBig extra and sent unchanged as isAllCommunity in the request body.
	 */
	private String isAllCommunity;
	private String type;
	private String TAG = ObjectTreeActivity.class.getCanonicalName();

	// 树形数据封装控件
	private TreeListView listView;
	// 按钮的id，方便设置相对布局
	private int btSelectedId = 1;
	private Button btSelected;

	/**
	 * Holds the mapList array of the latest parsed response; json2Obj overwrites it on each parse.
	 */
	private JSONArray jsonArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tree_view_page);

		Intent receivedIntent = getIntent();
		noticeID = receivedIntent.getStringExtra("noticeID");
		isAllCommunity = receivedIntent.getStringExtra("noticeBig");
		type = receivedIntent.getStringExtra("noticeSmall");

		// The button is created here but is only attached to a layout in displayTreeData, so it
		// cannot be clicked before listView has been assigned.
		btSelected = new Button(this);
		btSelected.setId(btSelectedId);
		btSelected.setText("提交选中数据");
		btSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StringBuilder result = new StringBuilder();
				List<Node> lNode = new ArrayList<Node>();
				lNode = listView.get();
				// Only leaf nodes contribute ids, each followed by a comma; for example, leaves 31
				// and 110 give "31,110,".
				for (Node node : lNode) {
					if(node.isLeaf()){
						result.append(node.getCurId() + ",");
					}
				}
				// If none of the returned nodes is a leaf, the builder stays empty, so the screen
				// stays open with a prompt instead of returning a result.
				if(result.length()==0){
					Toast.makeText(ObjectTreeActivity.this, "请选择对象", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					// Drops the trailing comma, turning "31,110," into "31,110" for the resultStr
					// extra.
					String resultStr = result.substring(0,result.length()-1);
					intent.putExtra("resultStr", resultStr);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		getDataDialog();
		// 请求网络获取JSON数据
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
				responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				// Wraps the JSON text from obj2JsonLocal as the single requestValue form field;
				// Volley asks for it when it builds the body.
				ApiParams params = new ApiParams().with("requestValue",
								obj2JsonLocal());
				return params;
			}
		});
	}

	// 将数据保存至SD卡中
	public void saveToSDCard(String filename, String content) throws Exception {
		// Writes to the root of external storage, replacing any file of the same name, and encodes
		// content with the platform default charset.
		File file = new File(Environment.getExternalStorageDirectory(), filename);
		OutputStream out = new FileOutputStream(file);
		out.write(content.getBytes());
		out.close(); // 不要忘记关闭资源文件
	}
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// Runs before any parsing, so changeDialogStatus is called whenever pd is set,
				// whether or not the body later parses.
				if(pd!=null){
					changeDialogStatus();
				}
				Log.i(TAG,"返回信息============="+responeData);
					// This is a substring test on the raw text, so any body containing "userTree"
					// anywhere takes this branch.
					if(responeData.contains("userTree")){
						try {
							JSONObject jso = new JSONObject(responeData);
							String  result = jso.getString("result");
							// A result of "300" only shows a failure toast; any other value goes
							// on to parse mapList, and a missing result key lands in the catch
							// below.
							if(result.equals("300")){
								Toast.makeText(ObjectTreeActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
							}else{
								// 将返回的信息提取收拾完毕，生成了要生成树形列表的数据集合
								// 初始化了树形数据封装控件
								displayTreeData(json2Obj(responeData));
							}
						} catch (JSONException e) {
							// Malformed JSON or a missing key shows the exception message as a
							// toast, and no tree is built.
							Toast.makeText(ObjectTreeActivity.this, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}else if(responeData.contains("updateuserTree")){
						Log.i(TAG,"返回要修改的TREE信息============="+responeData);
						try {
							// 将返回的信息提取收拾完毕，生成了要生成树形列表的数据集合
							// 初始化了树形数据封装控件
							displayTreeData(json2Obj(responeData));
						} catch (JSONException e) {
							Toast.makeText(ObjectTreeActivity.this, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
			}
		};
	}

	/**
	 * 描述：生成树形列表控件及其按钮
	 */
	private void displayTreeData(List<NodeResource> ns) {
		// A new TreeListView is built from the parsed list on every call.
		listView = new TreeListView(this, ns);
		RelativeLayout rl = new RelativeLayout(this);
		// 第一个参数为宽度，第二个控制高度
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams rlChild1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlChild1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		btSelected.setLayoutParams(rlChild1);
		rl.addView(btSelected, rlChild1);

		RelativeLayout.LayoutParams rlChild2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both rules refer to the button by btSelectedId, so the button must keep that id for the
		// tree to sit below it and line up with its left edge.
		rlChild2.addRule(RelativeLayout.BELOW, btSelectedId);
		rlChild2.addRule(RelativeLayout.ALIGN_LEFT, btSelectedId);
		listView.setLayoutParams(rlChild2);
		rl.addView(listView, rlChild2);
		// Replaces the tree_view_page layout set in onCreate with this relative layout.
		setContentView(rl);
	}

	/**
	 * 描述：将JSON字符串解析成封装有树结构数据的List集合
	 */
	private List<NodeResource> json2Obj(String jso) throws JSONException {
		Log.i(TAG,"要解析的JSON数据::::::::::::");
		try {
				JSONObject json = new JSONObject(jso);
				// Stores the array in the jsonArray field before converting it; a missing mapList
				// key throws JSONException to the caller.
				jsonArray = json.getJSONArray("mapList");
				return initNodeTree(jsonArray);
		} catch (JSONException e1) {
			 throw e1;
		}
	}
	private List<NodeResource> initNodeTree(JSONArray jsonArray) throws JSONException {
		List<NodeResource> list = new ArrayList<NodeResource>();
		try {
			String pId = null;
			String id = null;
			JSONObject tmp;
			for (int i = 0; i < jsonArray.length(); i++) {
				tmp =(JSONObject) jsonArray.get(i);
				// The round trip through Integer normalises ids, so "007" becomes "7"; a
				// non-numeric value throws NumberFormatException, which the listener's
				// JSONException handlers do not catch.
				pId = String.valueOf(Integer.valueOf(tmp.getString("pId")));
				id = String.valueOf(Integer.valueOf(tmp.getString("id")));
				// With a noticeID, each node keeps the server's flag; otherwise every node gets
				// flag "0". The same id is passed in both the second and fourth constructor
				// positions.
				if(noticeID!=null){
					Log.i(TAG,"==============="+ tmp.getString("pId")
							+ "     "+ tmp.getString("id")
							+ "     "+ tmp.getString("name")
							+ "      "+tmp.getString("flag"));
					list.add(new NodeResource(pId, id, tmp
							.getString("name"), id,
							R.drawable.outline_list_collapse,tmp.getString("flag")));
				}else{
					list.add(new NodeResource(pId, id, tmp
							.getString("name"), id,
							R.drawable.outline_list_collapse,"0"));
				}

			}
		} catch (JSONException e) {
			throw e;
		}
		return list;
	}
	/**
	 * A JSONException here is only printed, and the keys already put are still sent as the request
	 * text.
	 */
	private String obj2JsonLocal() {
		JSONObject jsonInfo = new JSONObject();
		try {
				jsonInfo.put("module", "Property");
				if (noticeID != null) {
					jsonInfo.put("method", "updateuserTree");
					jsonInfo.put("id", noticeID);
				} else {
					jsonInfo.put("method", "userTree");
				}
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			jsonInfo.put("isAllCommunity", isAllCommunity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}
	/**
	 * 描述：默认展示的树形结构的列表数据
	 */
	public List<NodeResource> initNodeTree() {
		// Builds a fixed three-level chain in which each item's parent id is the previous item's
		// id (0, 5, 31, 110), with every flag set to "0".
		List<NodeResource> list = new ArrayList<NodeResource>();
		list.add(new NodeResource("0", "5", "市委党校住宅小区", "5",
				R.drawable.outline_list_collapse,"0"));
		list.add(new NodeResource("5", "31", "市委党校小区", "31",
				R.drawable.outline_list_collapse,"0"));
		list.add(new NodeResource("31", "110", "2单元", "110",
				R.drawable.outline_list_collapse,"0"));

		return list;
	}
}
