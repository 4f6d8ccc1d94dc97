/*
 * Turns a server's JSON reply text into the objects the app uses, chosen by an integer request
 * type. The result can be a bean, an ArrayList of beans, an ArrayList of string maps, a String or
 * a String array. json2Obj parses the text once and, for paged request types, first runs check to
 * record the page values and stop early on an empty page. A second switch then picks the key that
 * holds the payload and hands that array, or the whole reply object, to one private parser. Most
 * parsers walk an array of objects and copy named string values into a new bean or a map with
 * "id"/"name" keys, keeping server order, while detail parsers read one object into one bean. The
 * instance keeps the last page values in public fields and the last array in a private field, and
 * the two date formats are static and shared by all instances.
 */
package com.draverix.passionlife.util;

import android.util.Log;

import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.bean.ApplicationBean;
import com.draverix.passionlife.bean.BulletinInfoBean;
import com.draverix.passionlife.bean.CommunityOfferBean;
import com.draverix.passionlife.bean.ComplainInfoBean;
import com.draverix.passionlife.bean.ComplainSuggestionListBean;
import com.draverix.passionlife.bean.DiscountInfoBean;
import com.draverix.passionlife.bean.EvaluateInfoBean;
import com.draverix.passionlife.bean.FeeInfoBean;
import com.draverix.passionlife.bean.GovernmentDocumentBean;
import com.draverix.passionlife.bean.GroupBuyBean;
import com.draverix.passionlife.bean.GroupBuyProductInfoBean;
import com.draverix.passionlife.bean.HouseInfoBean;
import com.draverix.passionlife.bean.LifeSuperMarketBean;
import com.draverix.passionlife.bean.MerchantProductInfoBean;
import com.draverix.passionlife.bean.MycollectionBean;
import com.draverix.passionlife.bean.NearMerchantBean;
import com.draverix.passionlife.bean.OfferDetailBean;
import com.draverix.passionlife.bean.OrderInfoBean;
import com.draverix.passionlife.bean.ProductInfoBean;
import com.draverix.passionlife.bean.PropertySeverceBean;
import com.draverix.passionlife.bean.PushInfoBean;
import com.draverix.passionlife.bean.RecommentInfoBean;
import com.draverix.passionlife.bean.RepairsInfoBean;
import com.draverix.passionlife.bean.RepairsTypeBean;
import com.draverix.passionlife.bean.SettlementSuccessBean;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.bean.UserInfoBean;
import com.draverix.passionlife.bean.YellowPageBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 解析服务器返回的Json数据，生成object
 * 
 * @category [数据处理类]
 * 
 */
public class Json2Object {

	/**
	 * Tag for the Log calls in this class; it is the fully qualified class name, so these log
	 * lines can be filtered by it.
	 */
	private String TAG = Json2Object.class.getCanonicalName();

	/**
	 * Holds the array most recently taken from a reply. json2Obj and several parsers that take the
	 * whole object reassign it before iterating, so its value only matters during one parse and is
	 * replaced by the next call.
	 */
	private JSONArray jsonArray;

	/**
	 * These hold the last s_total and s_num read by check. They are public, so they stay readable
	 * after json2Obj returns for a paged request. They are null when a later reply lacks those
	 * keys.
	 */
	public String total;
	public String subNum;
	/**
	 * Static, so one instance serves every Json2Object. It reads an offer's publish time, which
	 * must be year-month-day followed by hours and minutes. Locale.CHINA fixes how the digits and
	 * separators are read, whatever the device locale is.
	 */
	static DateFormat dateParse = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.CHINA);
	/**
	 * Writes a parsed publish time back out as month and day only. The year, hour and minute that
	 * dateParse read are therefore dropped from the text that offerInfoJsonDate stores.
	 */
	static DateFormat myFmt = new SimpleDateFormat("MM-dd", Locale.CHINA);

	/**
	 * 根据请求标志(questType),解析服务器返回的JSON数据.
	 * 
	 * @param str
	 *            (服务器返回的JSON字符串)
	 * 
	 * @param questType
	 *            (本次请求标识)
	 * 
	 * @return Object (根据请求标志返回JavaBean或者Array<JavaBean>)
	 * @throws JSONException
	 */
	public Object json2Obj(String str, int questType) throws JSONException {
		// str must not be null: its length is read here, so a null reply fails with
		// NullPointerException before any JSON parsing starts.
		int count = str.length() / 10;
		Log.i(TAG, "要解析的JSON数据::::::::::::");
		Object lifeBean = null;
		try {
			// Text that is not a JSON object throws JSONException here, and the exception reaches
			// the caller unchanged through the catch at the end.
			JSONObject jsonObject = new JSONObject(str);

			// paged requests: stop when there is no data or no current page
			switch (questType) {
			case 1:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 17:
			case 20:
			case 25:
			case 38:
			case 51:
			case 52:
			case 55:
			case 56:
			case 59:
			case 62:
			case 80:
			case 85:
				// check overwrites total and subNum on every paged call. After json2Obj returns,
				// the public fields therefore describe this reply and not an earlier one.
				check(jsonObject);
				// The comparison starts from the literal, so a null left by check does not throw;
				// it just lets parsing go on. getString gives a numeric 0 as "0", so both forms
				// match. Example: a reply with s_total "0" returns null here before its list key
				// is looked up, so an empty page that has no list key does not throw. With s_total
				// "5" and s_num "2", control reaches the second switch.
				if ("0".equals(total) || "0".equals(subNum))
					return lifeBean;
			}
			// Maps each request type to its payload key and parser. A type with no case here
			// leaves lifeBean null, and that null is returned. Several types share one key name
			// but use different parsers, so the type, not the key, decides the class of the
			// result.
			switch (questType) {
			case 3:
				// Type 3 yields spinner maps with "id" and "name" for merchant types. No "all" row
				// is added, unlike the first- and second-level type lists of cases 47 to 50.
				jsonArray = jsonObject.getJSONArray("merchant_type_list");
				lifeBean = merchantTypeJsonDate(jsonArray);
				break;

			case 4:
				jsonArray = jsonObject.getJSONArray("product_type_list");
				lifeBean = productTypeJsonDate(jsonArray);
				break;

			case 65:
				jsonArray = jsonObject.getJSONArray("repairs_type_list");
				lifeBean = repairsTypeJsonDate(jsonArray);
				break;

			case 47:
				// Types 47 to 50 go to parsers that put a fixed "all" row with id "-1" at position
				// 0. List positions are therefore one ahead of the positions in the server array.
				jsonArray = jsonObject.getJSONArray("first_merchant_type_list");
				lifeBean = firstMerchantTypeJsonDate(jsonArray);
				break;

			case 48:
				jsonArray = jsonObject
						.getJSONArray("second_merchant_type_list");
				lifeBean = secondMerchantTypeJsonDate(jsonArray);
				break;

			case 49:
				jsonArray = jsonObject
						.getJSONArray("first_product_type_list");
				lifeBean = firstProductTypeJsonDate(jsonArray);
				break;

			case 50:
				jsonArray = jsonObject
						.getJSONArray("second_product_type_list");
				lifeBean = secondProductTypeJsonDate(jsonArray);
				break;

			case 5:
				jsonArray = jsonObject.getJSONArray("service_type_list");
				lifeBean = serviceTypeJsonDate(jsonArray);
				break;

			case 53:
				jsonArray = jsonObject
						.getJSONArray("second_service_type_list");
				lifeBean = SecondServiceTypeJsonDate(jsonArray);
				break;

			case 13:
				jsonArray = jsonObject
						.getJSONArray("public_repairs_type_list");
				lifeBean = publicRepairsTypeJsonDate(jsonArray);
				break;

			case 18:
				jsonArray = jsonObject.getJSONArray("complain_type_list");
				lifeBean = complainTypeJsonDate(jsonArray);
				break;

			case 67:
				jsonArray = jsonObject.getJSONArray("company_list");
				lifeBean = companyInfoJsonDate(jsonArray);
				break;

			case 14:
				jsonArray = jsonObject.getJSONArray("repairs_product_list");
				lifeBean = privateRepairsTypeJsonDate(jsonArray);
				break;

			case 43:
				jsonArray = jsonObject.getJSONArray("county_list");
				lifeBean = countyInfoJsonDate(jsonArray);
				break;

			case 2:
				jsonArray = jsonObject.getJSONArray("fee_type_list");
				lifeBean = feeTypeJsonDate(jsonArray);
				break;

			case 26:
				// Types 26 and 44 read the same "commuity_list" key and produce the same id/name
				// maps through two separate parsers.
				jsonArray = jsonObject.getJSONArray("commuity_list");
				lifeBean = communityInfoJsonDate(jsonArray);
				break;

			case 44:
				jsonArray = jsonObject.getJSONArray("commuity_list");
				lifeBean = commuityOfCountyJsonDate(jsonArray);
				break;

			case 27:
				jsonArray = jsonObject.getJSONArray("build_list");
				lifeBean = buildInfoJsonDate(jsonArray);
				break;

			case 28:
				jsonArray = jsonObject.getJSONArray("room_list");
				lifeBean = roomInfoJsonDate(jsonArray);
				break;

			// Type 38 is also in the paged set above, so it only gets here when neither s_total
			// nor s_num is "0".
			case 38:
				jsonArray = jsonObject.getJSONArray("evaluate_list");
				lifeBean = evaluateInfoJsonDate(jsonArray);
				break;

			case 46:
				jsonArray = jsonObject.getJSONArray("recommend_list");
				lifeBean = getRecommentInfoJsonDate(jsonArray);
				break;

			case 52:
				// Type 52 takes the image from "merchant_img_url", while type 25 fills the same
				// bean class from "img_url".
				jsonArray = jsonObject.getJSONArray("merchant_list");
				lifeBean = merchantJsonDate(jsonArray);
				break;

			case 25:
				jsonArray = jsonObject.getJSONArray("service_merchant_list");
				lifeBean = merchantInfoJsonDate(jsonArray);
				break;
			case 6:
				jsonArray = jsonObject.getJSONArray("groupBuys");
				lifeBean = groupBuyJsonDate(jsonArray);
				break;

			case 51:
				// Types 51 and 74 both read "product_list". Type 51 builds supermarket beans with
				// four fields, and type 74 builds shopping-cart beans that also carry an order id
				// and a buy count.
				jsonArray = jsonObject.getJSONArray("product_list");
				lifeBean = superMarketJsonDate(jsonArray);
				break;

			case 74:
				jsonArray = jsonObject.getJSONArray("product_list");
				lifeBean = getShoppingCartJsonDate(jsonArray);
				break;

			case 8:
				jsonArray = jsonObject.getJSONArray("discounts");
				lifeBean = discountInfoJsonDate(jsonArray);
				break;

			case 9:
				// This type passes the whole reply object because its parser also needs top-level
				// keys such as s_num and s_total next to the list. Types 10, 80, 85, 55, 102, 101
				// and 84 below do the same.
				lifeBean = bulletinInfoJsonDate(jsonObject);
				break;
			case 10:
				lifeBean = requirsJsonDate(jsonObject);
				break;
			case 11:
				jsonArray = jsonObject.getJSONArray("complains");
				lifeBean = complainInfoJsonDate(jsonArray);
				break;

			case 12:
				jsonArray = jsonObject.getJSONArray("order_list");
				lifeBean = orderInfoJsonDate(jsonArray);
				break;

			case 20:
				jsonArray = jsonObject.getJSONArray("house_info");
				lifeBean = houseInfoJsonDate(jsonArray);
				break;

			case 17:
				jsonArray = jsonObject.getJSONArray("fee_info");
				// The top-level "total" string is read while the arguments are built, so a reply
				// without it throws even when fee_info is present. fee_info is looked up first, so
				// a missing array throws before "total" is read.
				lifeBean = feeInfoJsonDate(jsonArray,
						jsonObject.getString("total"));
				break;

			case 80:
				lifeBean = myfavoirateJsonDate(jsonObject);
				break;
			case 62:
				jsonArray = jsonObject.getJSONArray("merchandise_list");
				lifeBean = merchantProductInfoJsonDate(jsonArray);
				break;

			case 61:
				lifeBean = merchantBaseInfoJsonDate(jsonObject);
				break;

			case 24:
				lifeBean = productInfoJsonDate(jsonObject);
				break;

			case 63:
				lifeBean = groupBuyProductJsonDate(jsonObject);
				break;

			case 77:
				// Type 77 shares the "order_list" key with type 12 but reads settlement fields
				// such as order_id and order_price, not the fields that fill order beans.
				jsonArray = jsonObject.getJSONArray("order_list");
				lifeBean = balanceProductJsonDate(jsonArray);

				break;

			case 21:
				lifeBean = firstRegisterInfoJsonDate(jsonObject);
				break;

			case 22:
				lifeBean = userIDJsonDate(jsonObject);
				break;

			case 30:
				lifeBean = loginInfoJsonDate(jsonObject);
				break;

			case 33:
				lifeBean = getPushInfoJsonDate(jsonObject);
				break;

			case 39:
				lifeBean = getUnreadBulletinInfoJsonDate(jsonObject);
				break;

			case 40:
				lifeBean = getReadBulletinInfoJsonDate(jsonObject);
				break;

			case 41:
				lifeBean = getUnreadDiscountInfoJsonDate(jsonObject);
				break;

			case 42:
				lifeBean = getReadDiscountInfoJsonDate(jsonObject);

				break;

			case 31:
				lifeBean = userDetailInfoJsonDate(jsonObject);
				break;

			case 35:
				// For type 35 the Object returned is a String array of length two, not a bean.
				lifeBean = checkVersionJsonDate(jsonObject);
				break;

			case 56:
				jsonArray = jsonObject.getJSONArray("yellowpage_list");
				lifeBean = yellowPageInfoJsonDate(jsonArray);
				break;

			case 58:
				jsonArray = jsonObject.getJSONArray("advertise_list");
				lifeBean = advertiseInfoJsonDate(jsonArray);
				break;

			case 55:
				lifeBean = offerInfoJsonDate(jsonObject);
				break;

			case 57:
				lifeBean = offerDetailInfoJsonDate(jsonObject);
				break;

			case 59:
				jsonArray = jsonObject.getJSONArray("application_list");
				lifeBean = applicationInfoJsonDate(jsonArray);
				break;
			case 85:
				lifeBean = myannoucementInfoJsonDate(jsonObject);
				break;
			case 102:
				lifeBean = getComplainSuggestionList(jsonObject);
				break;
			case 101:
				lifeBean = getGovernmentDocument(jsonObject);
				break;

			case 84:
				lifeBean = getPropertyServerceJsonDate(jsonObject);
				break;
			}
		} catch (JSONException e) {
			throw e;
		}

		// What comes back depends on questType: an ArrayList of beans or of HashMaps, a single
		// bean, a String, a String array, or null for an empty page or a type without a case.
		return lifeBean;
	}

	/**
	 * check reads s_total and s_num as strings. If either key is missing the stack trace is
	 * printed and the field is left null, because the exception is not thrown on.
	 */
	private void check(JSONObject jsonObject) {
		// Clearing the fields before reading is what makes a missing key show up as null instead
		// of a value left over from an earlier reply.
		total = null;
		subNum = null;
		try {
			// s_total is read first. If it is missing, the jump to the catch also skips s_num, so
			// both fields stay null. If only s_num is missing, total keeps its value and subNum
			// stays null.
			total = jsonObject.getString("s_total");
			subNum = jsonObject.getString("s_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs total pages and current page; a missing key prints as null.
		Log.i(TAG, "数据总页数：" + total + "  当前页：" + subNum);
	}

	/**
	 * Builds spinner rows for type 67. Each element becomes a map with "id" from company_id and
	 * "name" from company_name, in server order. An empty array gives an empty list. An element
	 * that is not an object fails the cast with ClassCastException, which is not a JSONException
	 * and is not caught here; the same holds for every parser below that casts elements.
	 */
	private Object companyInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				hashMap.put("id", jsonObject.getString("company_id"));
				hashMap.put("name", jsonObject.getString("company_name"));
				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Community rows for type 26, keyed "id" and "name". The name is read from the key exactly as
	 * spelled, "commuity_name", and a reply using any other spelling throws.
	 */
	private Object communityInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				hashMap.put("id", jsonObject.getString("community_id"));
				hashMap.put("name", jsonObject.getString("commuity_name"));
				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Building rows carry a third entry, "floor_lev", copied from the server's "lev" key, in
	 * addition to "id" and "name".
	 */
	private Object buildInfoJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				hashMap.put("id", jsonObject.getString("build_id"));
				hashMap.put("name", jsonObject.getString("build_name"));
				hashMap.put("floor_lev", jsonObject.getString("lev"));
				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Room rows for type 28, with "id" from room_id and "name" from room_name; a missing key in
	 * any element throws and discards the whole list.
	 */
	private Object roomInfoJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				hashMap.put("id", jsonObject.getString("room_id"));
				hashMap.put("name", jsonObject.getString("room_name"));
				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}
		return spinnerData;
	}

	/**
	 * Evaluation beans for type 38, with four strings per element. The evaluation time is kept as
	 * the server's text and is not parsed.
	 */
	private Object evaluateInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<EvaluateInfoBean> evaluateInfoArray = new ArrayList<EvaluateInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				EvaluateInfoBean evaluateInfoBean = new EvaluateInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				evaluateInfoBean.setAppendEvaluateContent(jsonObject
						.getString("append_evaluate_content"));
				evaluateInfoBean.setEvaluateContent(jsonObject
						.getString("evaluate_content"));
				evaluateInfoBean.setEvaluateUser(jsonObject
						.getString("evaluate_user"));
				evaluateInfoBean.setEvaluatetime(jsonObject
						.getString("evaluate_time"));

				evaluateInfoArray.add(evaluateInfoBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return evaluateInfoArray;
	}

	/**
	 * Complaint-type spinner rows for type 18, with the same "id"/"name" layout as the other type
	 * lists and no "all" row.
	 */
	private ArrayList<HashMap<String, String>> complainTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("complain_type_id"));
				hashMap.put("name", jsonObject.getString("complain_type_name"));

				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Fee-type rows for type 2, read from fee_type_id and fee_type_name.
	 */
	private ArrayList<HashMap<String, String>> feeTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("fee_type_id"));
				hashMap.put("name", jsonObject.getString("fee_type_name"));

				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Merchant-type rows for type 3. The list has exactly as many rows as the array, unlike
	 * firstMerchantTypeJsonDate.
	 */
	private ArrayList<HashMap<String, String>> merchantTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("merchant_type_id"));
				hashMap.put("name", jsonObject.getString("merchant_type_name"));

				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Product-type rows for type 4, read from product_type_id and product_type_name.
	 */
	private ArrayList<HashMap<String, String>> productTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("product_type_id"));
				hashMap.put("name", jsonObject.getString("product_type_name"));

				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Returns one more row than the array holds. Row 0 is the fixed "全部" entry with id "-1", and
	 * server rows follow in order. Example: an array of two merchant types gives three rows, and
	 * the second server item sits at index 2. Every row, the fixed one included, has "selectID"
	 * set to an empty string, so all rows share the same three keys.
	 */
	private Object firstMerchantTypeJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "-1");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			spinnerData.add(allMap);
			int index = 0;
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id",
						jsonObject.getString("first_merchant_type_id"));
				hashMap.put("name",
						jsonObject.getString("first_merchant_type_name"));
				hashMap.put("selectID", "");
				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Same layout as firstMerchantTypeJsonDate: row 0 is the "-1" entry, then one row per server
	 * element read from second_merchant_type_id and second_merchant_type_name.
	 */
	private Object secondMerchantTypeJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "-1");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			spinnerData.add(allMap);
			int index = 0;
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id",
						jsonObject.getString("second_merchant_type_id"));
				hashMap.put("name",
						jsonObject.getString("second_merchant_type_name"));
				hashMap.put("selectID", "");
				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Same layout as the merchant variants: a fixed "-1" row first, then rows from
	 * first_product_type_id and first_product_type_name, each with an empty "selectID".
	 */
	private Object firstProductTypeJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "-1");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			spinnerData.add(allMap);
			int index = 0;
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("first_product_type_id"));
				hashMap.put("name",
						jsonObject.getString("first_product_type_name"));
				hashMap.put("selectID", "");
				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * A fixed "-1" row first, then rows from second_product_type_id and second_product_type_name;
	 * the list is one longer than the array.
	 */
	private Object secondProductTypeJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		try {
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "-1");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			spinnerData.add(allMap);
			int index = 0;
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id",
						jsonObject.getString("second_product_type_id"));
				hashMap.put("name",
						jsonObject.getString("second_product_type_name"));
				hashMap.put("selectID", "");
				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Service-type rows for type 5, with "id" and "name" and no "all" row.
	 */
	private Object serviceTypeJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("service_type_id"));
				hashMap.put("name", jsonObject.getString("service_type_name"));
				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}
		return spinnerData;
	}

	/**
	 * Second-level service types for type 53. Unlike the second-level merchant and product lists,
	 * no "-1" row is added, so list positions match array positions.
	 */
	private ArrayList<HashMap<String, String>> SecondServiceTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id",
						jsonObject.getString("second_service_type_id"));
				hashMap.put("name",
						jsonObject.getString("second_service_type_name"));

				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Public repair types for type 13, read into "id"/"name" maps.
	 */
	private ArrayList<HashMap<String, String>> publicRepairsTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("public_repairs_type_id"));
				hashMap.put("name",
						jsonObject.getString("public_repairs_type_name"));

				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Type 14 reads repairs_product_id and repairs_product_name into the same "id"/"name" map
	 * layout as the type lists.
	 */
	private ArrayList<HashMap<String, String>> privateRepairsTypeJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("id", jsonObject.getString("repairs_product_id"));
				hashMap.put("name",
						jsonObject.getString("repairs_product_name"));

				spinnerData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Merchant beans for type 52, with id, name and image URL taken from "merchant_img_url".
	 */
	private Object merchantJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<NearMerchantBean> lifeBeanArray = new ArrayList<NearMerchantBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				NearMerchantBean lifeBean = new NearMerchantBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				lifeBean.setMerchantsID(jsonObject.getString("merchant_id"));
				lifeBean.setMerchantsName(jsonObject.getString("merchant_name"));
				lifeBean.setImgUrl(jsonObject.getString("merchant_img_url"));

				lifeBeanArray.add(lifeBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return lifeBeanArray;
	}

	/**
	 * Group-buy beans for type 6. Prices, buy count and end time are copied as text; nothing here
	 * parses or checks them.
	 */
	private Object groupBuyJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<GroupBuyBean> groupBuyArray = new ArrayList<GroupBuyBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				GroupBuyBean groupBuyBean = new GroupBuyBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				groupBuyBean.setProductID(jsonObject.getString("product_id"));
				groupBuyBean
						.setProductName(jsonObject.getString("product_name"));
				groupBuyBean.setImgUrl(jsonObject.getString("img_url"));
				groupBuyBean.setProductDescript(jsonObject
						.getString("product_descript"));
				groupBuyBean
						.setOriginalPrice(jsonObject.getString("original_price"));
				groupBuyBean
						.setDiscountPrice(jsonObject.getString("discount_price"));
				groupBuyBean.setBuyCount(jsonObject.getString("buy_count"));
				groupBuyBean.setEndTime(jsonObject.getString("end_time"));

				groupBuyArray.add(groupBuyBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return groupBuyArray;
	}

	/**
	 * Supermarket product beans for type 51, with id, image URL, name and price as text.
	 */
	private Object superMarketJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<LifeSuperMarketBean> superMarketArray = new ArrayList<LifeSuperMarketBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				LifeSuperMarketBean superMarketBean = new LifeSuperMarketBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				superMarketBean.setProductID(jsonObject
						.getString("product_id"));
				superMarketBean.setProductImgUrl(jsonObject
						.getString("product_img_url"));
				superMarketBean.setProductName(jsonObject
						.getString("product_name"));
				superMarketBean.setProductPrice(jsonObject
						.getString("product_price"));

				superMarketArray.add(superMarketBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return superMarketArray;
	}

	/**
	 * Discount beans for type 8, built from id, title, content and datetime strings.
	 */
	private Object discountInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<DiscountInfoBean> discountInfoBeanArray = new ArrayList<DiscountInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				DiscountInfoBean discountInfoBean = new DiscountInfoBean();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				discountInfoBean.setDiscountID(jsonObject
						.getString("discount_id"));
				discountInfoBean.setTitle(jsonObject.getString("title"));
				discountInfoBean.setContent(jsonObject.getString("content"));
				// No publisher key is read from the reply; every entry gets an empty string here.
				discountInfoBean.setPublishMerchant("");
				discountInfoBean.setDatetime(jsonObject.getString("datetime"));
				discountInfoBeanArray.add(discountInfoBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return discountInfoBeanArray;
	}

	/**
	 * Reads the "infors" array plus the top-level s_num and s_total, and puts those two page
	 * values on every bean. The page keys are read before the loop, so a reply missing either one
	 * throws even when the list is empty.
	 */
	private Object bulletinInfoJsonDate(JSONObject jobj) throws JSONException {
		ArrayList<BulletinInfoBean> bulletinInfoBeanArray = new ArrayList<BulletinInfoBean>();
		try {
			JSONArray jsonArray = jobj.getJSONArray("infors");

			String sNum = jobj.getString("s_num");
			String sTotal = jobj.getString("s_total");

			for (int index = 0; index < jsonArray.length(); index++) {
				BulletinInfoBean bulletinInfoBean = new BulletinInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				bulletinInfoBean
						.setBulletinID(jsonObject.getString("bulletin_id"));
				bulletinInfoBean.setTitle(jsonObject.getString("title"));
				// Bulletin text comes from the key "connt" here, while myannoucementInfoJsonDate
				// reads "content"; apart from that key the two parsers match.
				bulletinInfoBean.setContent(jsonObject.getString("connt"));
				bulletinInfoBean.setDatetime(jsonObject.getString("datetime"));
				bulletinInfoBean.setsNum(sNum);
				bulletinInfoBean.setsTotal(sTotal);
				bulletinInfoBeanArray.add(bulletinInfoBean);
			}

		} catch (JSONException e) {
			throw e;
		}

		return bulletinInfoBeanArray;
	}

	/**
	 * Type 85 parser, with the same shape as bulletinInfoJsonDate: the page values are read once
	 * before the loop and copied onto each BulletinInfoBean.
	 */
	private Object myannoucementInfoJsonDate(JSONObject jobj)
			throws JSONException {
		ArrayList<BulletinInfoBean> bulletinInfoBeanArray = new ArrayList<BulletinInfoBean>();
		try {
			JSONArray jsonArray = jobj.getJSONArray("infors");

			String sNum = jobj.getString("s_num");
			String sTotal = jobj.getString("s_total");

			for (int index = 0; index < jsonArray.length(); index++) {
				BulletinInfoBean bulletinInfoBean = new BulletinInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				bulletinInfoBean
						.setBulletinID(jsonObject.getString("bulletin_id"));
				bulletinInfoBean.setTitle(jsonObject.getString("title"));
				bulletinInfoBean.setContent(jsonObject.getString("content"));
				bulletinInfoBean.setDatetime(jsonObject.getString("datetime"));
				bulletinInfoBean.setsNum(sNum);
				bulletinInfoBean.setsTotal(sTotal);
				bulletinInfoBeanArray.add(bulletinInfoBean);
			}

		} catch (JSONException e) {
			throw e;
		}

		return bulletinInfoBeanArray;
	}

	/**
	 * Type 102 parser. The page keys are read from the outer object inside the loop, once per
	 * element. An empty list therefore returns without needing them, unlike bulletinInfoJsonDate.
	 */
	private Object getComplainSuggestionList(JSONObject jobj)
			throws JSONException {
		ArrayList<ComplainSuggestionListBean> complainSuggestionListBeans = new ArrayList<ComplainSuggestionListBean>();
		try {
			jsonArray = jobj.getJSONArray("ComAndSugList");
			for (int index = 0; index < jsonArray.length(); index++) {
				ComplainSuggestionListBean complainSuggestionListBean = new ComplainSuggestionListBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				complainSuggestionListBean.setCsFinishtime(jsonObject
						.getString("finishTime"));
				complainSuggestionListBean.setCsId(jsonObject.getString("id"));
				complainSuggestionListBean.setCsPubliser(jsonObject
						.getString("member"));
				complainSuggestionListBean.setCsProseesion(jsonObject
						.getString("progression"));
				complainSuggestionListBean.setCsProcessingresult(jsonObject
						.getString("processingresults"));
				complainSuggestionListBean.setCsTitle(jsonObject
						.getString("title"));

				// The content field is filled from "contentFile", not from a key named content.
				complainSuggestionListBean.setCsContent(jsonObject
						.getString("contentFile"));
				complainSuggestionListBean.setCsRank(jsonObject
						.getString("rank"));
				complainSuggestionListBean.setCsSNum(jobj.getString("s_num"));
				complainSuggestionListBean
						.setCsStotal(jobj.getString("s_total"));
				complainSuggestionListBeans.add(complainSuggestionListBean);
			}
			// Logs the number of entries at error level under the tag "qq".
			Log.e("qq", "complainSuggestionListBeans"
					+ complainSuggestionListBeans.size());
		} catch (JSONException e) {
			throw e;
		}

		return complainSuggestionListBeans;
	}

	/**
	 * Type 101 parser. Name, send time, status and id come from each element, and s_num and
	 * s_total come from the outer object for every element.
	 */
	private Object getGovernmentDocument(JSONObject jobj) throws JSONException {
		ArrayList<GovernmentDocumentBean> governmentDocumentBeans = new ArrayList<GovernmentDocumentBean>();
		try {
			jsonArray = jobj.getJSONArray("Filelist");
			for (int index = 0; index < jsonArray.length(); index++) {
				GovernmentDocumentBean governmentDocumentBean = new GovernmentDocumentBean();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				governmentDocumentBean
						.setDocumentName(jsonObject.getString("name"));
				governmentDocumentBean.setSendTime(jsonObject
						.getString("sendtime"));
				governmentDocumentBean.setStatus(jsonObject
						.getString("status"));
				governmentDocumentBean.setId(jsonObject.getString("id"));
				governmentDocumentBean.setsNum(jobj.getString("s_num"));
				governmentDocumentBean.setsTotal(jobj.getString("s_total"));
				// No read state is taken from the reply; every document is marked "unread".
				governmentDocumentBean.setReadFlag("unread");
				governmentDocumentBeans.add(governmentDocumentBean);
			}
			Log.e("qq", "governmentDocumentBeans"
					+ governmentDocumentBeans.size());
		} catch (JSONException e) {
			throw e;
		}

		return governmentDocumentBeans;
	}

	/**
	 * Type 84 parser. It reads the same "application_list" key as type 59 but builds
	 * PropertySeverceBean objects that also carry the page values and "method".
	 */
	private Object getPropertyServerceJsonDate(JSONObject jobj)
			throws JSONException {
		ArrayList<PropertySeverceBean> propertySeverceBeans = new ArrayList<PropertySeverceBean>();
		try {
			jsonArray = jobj.getJSONArray("application_list");

			for (int index = 0; index < jsonArray.length(); index++) {
				PropertySeverceBean propertySeverceBean = new PropertySeverceBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				propertySeverceBean.setApplicationTypeName(jsonObject
						.getString("application_type_name"));
				propertySeverceBean.setApplicationName(jsonObject
						.getString("application_name"));
				propertySeverceBean.setApplicationId(jsonObject
						.getString("application_id"));
				propertySeverceBean.setChargeStandard(jsonObject
						.getString("charge_standard"));
				propertySeverceBean.setsNum(jobj.getString("s_num"));
				propertySeverceBean.setsTotal(jobj.getString("s_total"));
				// "method" is a top-level key, copied per element, so a reply without it throws as
				// soon as the list has one entry.
				propertySeverceBean.setMethod(jobj.getString("method"));
				propertySeverceBeans.add(propertySeverceBean);

			}

		} catch (JSONException e) {
			throw e;
		}
		return propertySeverceBeans;
	}

	/**
	 * Type 55 parser. Besides each position's fields, it copies seven top-level values onto every
	 * bean: s_num, s_total, method, serchValue, area_id, index and num. Each non-empty reply must
	 * carry all of them.
	 */
	private Object offerInfoJsonDate(JSONObject jobj) throws JSONException {
		ArrayList<CommunityOfferBean> communityOfferBeanArray = new ArrayList<CommunityOfferBean>();
		try {
			jsonArray = jobj.getJSONArray("position_list");

			for (int index = 0; index < jsonArray.length(); index++) {
				CommunityOfferBean communityOfferBean = new CommunityOfferBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				communityOfferBean.setPositionDescript(jsonObject
						.getString("position_descript"));
				// The publish time is parsed with dateParse and rewritten with myFmt as month-day
				// text. A ParseException leaves the loop for the catch below, so the failing
				// position and every later one are dropped. Example: three positions where the
				// second has an unparseable time give a list of one.
				communityOfferBean.setPublishTime(myFmt.format(dateParse.parse(
						jsonObject.getString("publish_time")).getTime()));
				communityOfferBean.setPositionSalary(jsonObject
						.getString("position_salary"));
				communityOfferBean.setPositionType(jsonObject
						.getString("position_type"));
				communityOfferBean.setPositionNumber(jsonObject
						.getString("position_number"));
				communityOfferBean.setPositionEducation(jsonObject
						.getString("position_education"));
				communityOfferBean.setPositionWorkExperience(jsonObject
						.getString("position_workExperience"));
				communityOfferBean.setPublishCompany(jsonObject
						.getString("position_recruitmentCompany"));
				communityOfferBean.setPositionID(jsonObject
						.getString("position_id"));
				communityOfferBean.setPositionName(jsonObject
						.getString("position_name"));
				communityOfferBean.setPositionJobName(jsonObject
						.getString("position_jobname"));
				communityOfferBean.setPositionAddress(jsonObject
						.getString("position_address"));
				communityOfferBean.setsNum(jobj.getString("s_num"));
				communityOfferBean.setsTotal(jobj.getString("s_total"));
				communityOfferBean.setMethod(jobj.getString("method"));
				communityOfferBean.setSearch(jobj.getString("serchValue"));
				communityOfferBean.setAreaId(jobj.getString("area_id"));
				communityOfferBean.setIndex(jobj.getString("index"));
				communityOfferBean.setNum(jobj.getString("num"));
				communityOfferBeanArray.add(communityOfferBean);
			}
		} catch (JSONException e) {
			throw e;
		} catch (ParseException e) {
			e.printStackTrace();
			// After logging through Timber, the method falls through and returns the list built so
			// far instead of throwing.
			Timber.e("date format exception -->> " + e.getMessage());
		}

		return communityOfferBeanArray;
	}

	/**
	 * Builds repair beans from an array with six fields. Unlike requirsJsonDate, it reads no
	 * evaluation, repair-person or page values.
	 */
	private Object repairsInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<RepairsInfoBean> repairsInfoBeanArray = new ArrayList<RepairsInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				RepairsInfoBean repairsInfoBean = new RepairsInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				repairsInfoBean.setRepairID(jsonObject.getString("repair_id"));
				repairsInfoBean.setRepairRecordID(jsonObject
						.getString("repair_record_id"));
				repairsInfoBean
						.setRepairName(jsonObject.getString("repair_name"));
				repairsInfoBean.setRepairDescript(jsonObject
						.getString("repair_descript"));
				repairsInfoBean.setSubmitTime(jsonObject
						.getString("submit_time"));
				repairsInfoBean.setProgress(jsonObject.getString("progress"));
				repairsInfoBeanArray.add(repairsInfoBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return repairsInfoBeanArray;
	}

	/**
	 * Type 80 parser. It reads "favorites_list" and adds s_num, s_total and method from the outer
	 * object to each favorite.
	 */
	private Object myfavoirateJsonDate(JSONObject jobj) throws JSONException {
		ArrayList<MycollectionBean> myfavoirateInfoBeanArray = new ArrayList<MycollectionBean>();
		try {
			jsonArray = jobj.getJSONArray("favorites_list");

			for (int index = 0; index < jsonArray.length(); index++) {
				MycollectionBean myfavoirateInfoBean = new MycollectionBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				myfavoirateInfoBean.setProductId(jsonObject
						.getString("product_id"));
				myfavoirateInfoBean.setFavoiratesId(jsonObject
						.getString("favorite_id"));
				myfavoirateInfoBean.setIsGroupPurchase(jsonObject
						.getString("isGrouppurchase"));
				myfavoirateInfoBean.setProductName(jsonObject
						.getString("product_name"));
				myfavoirateInfoBean.setType(jsonObject.getString("type"));
				// The bean is added before its page fields are set. The list holds the same
				// object, so the later setters still show in it. If any of those keys is missing,
				// the exception discards the whole list anyway.
				myfavoirateInfoBeanArray.add(myfavoirateInfoBean);
				myfavoirateInfoBean.setsNum(jobj.getString("s_num"));
				myfavoirateInfoBean.setsTotal(jobj.getString("s_total"));
				myfavoirateInfoBean.setMethod(jobj.getString("method"));
			}

		} catch (JSONException e) {
			throw e;
		}

		return myfavoirateInfoBeanArray;
	}

	/**
	 * Type 10 parser, with no try block: a JSONException from any getString goes straight to
	 * json2Obj's caller, the same outcome as the rethrowing parsers.
	 */
	private Object requirsJsonDate(JSONObject jobj) throws JSONException {
		ArrayList<RepairsInfoBean> repairsInfoBeanArray = new ArrayList<RepairsInfoBean>();

		jsonArray = jobj.getJSONArray("repairs");
		for (int index = 0; index < jsonArray.length(); index++) {
			RepairsInfoBean repairsInfoBean = new RepairsInfoBean();
			JSONObject jsonObject = (JSONObject) jsonArray.get(index);
			repairsInfoBean.setRepairID(jsonObject.getString("repair_id"));
			repairsInfoBean.setRepairRecordID(jsonObject
					.getString("repair_record_id"));
			repairsInfoBean.setRepairName(jsonObject.getString("repair_name"));
			repairsInfoBean.setRepairDescript(jsonObject
					.getString("repair_descript"));
			repairsInfoBean.setSubmitTime(jsonObject.getString("submit_time"));
			repairsInfoBean.setProgress(jsonObject.getString("progress"));
			repairsInfoBean.setEvaluate(jsonObject.getString("evaluate"));
			repairsInfoBean
					.setEvaluateType(jsonObject.getString("evaluateType"));
			repairsInfoBean
					.setRepairmanName(jsonObject.getString("repairPersonnel"));
			repairsInfoBean.setRepairmanTel(jsonObject
					.getString("repairPersonneltel"));
			repairsInfoBean
					.setRepairmanPicture(jsonObject.getString("picture"));
			// As in myfavoirateJsonDate, the bean is listed before s_num and s_total are set. That
			// works because the list keeps the reference.
			repairsInfoBeanArray.add(repairsInfoBean);

			repairsInfoBean.setsNum(jobj.getString("s_num"));
			repairsInfoBean.setsTotal(jobj.getString("s_total"));

		}

		return repairsInfoBeanArray;
	}

	/**
	 * Repair-type beans for type 65, with id, image URL and name.
	 */
	private Object repairsTypeJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<RepairsTypeBean> repairsTypeBeanArray = new ArrayList<RepairsTypeBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				RepairsTypeBean repairsTypeBean = new RepairsTypeBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				repairsTypeBean.setRepairsTypeID(jsonObject
						.getString("repairs_type_id"));
				repairsTypeBean.setRepairsTypeImgUrl(jsonObject
						.getString("repairs_type_img_url"));
				repairsTypeBean.setRepairsTypeName(jsonObject
						.getString("repairs_type_name"));

				repairsTypeBeanArray.add(repairsTypeBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return repairsTypeBeanArray;
	}

	/**
	 * Complaint beans for type 11, with record id, complaint id, name, description, submit time
	 * and progress as text.
	 */
	private Object complainInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<ComplainInfoBean> complainInfoBeanArray = new ArrayList<ComplainInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				ComplainInfoBean complainInfoBean = new ComplainInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				complainInfoBean.setComplainRecordID(jsonObject
						.getString("complain_record_id"));
				complainInfoBean
						.setComplainID(jsonObject.getString("complain_id"));
				complainInfoBean.setComplainName(jsonObject
						.getString("complain_name"));
				complainInfoBean.setComplainDescript(jsonObject
						.getString("complain_descript"));
				complainInfoBean.setSubmitTime(jsonObject
						.getString("submit_time"));
				complainInfoBean.setProgress(jsonObject.getString("progress"));

				complainInfoBeanArray.add(complainInfoBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return complainInfoBeanArray;
	}

	/**
	 * Order beans for type 12. The bean's order id is filled from "order_number", and fifteen keys
	 * per element must all be present.
	 */
	private Object orderInfoJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<OrderInfoBean> orderInfoBeanArray = new ArrayList<OrderInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				OrderInfoBean orderInfoBean = new OrderInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				orderInfoBean.setOrderID(jsonObject.getString("order_number"));
				orderInfoBean
						.setProductName(jsonObject.getString("product_name"));
				orderInfoBean.setOrderStatusID(jsonObject
						.getString("order_status_id"));
				orderInfoBean.setOrderStatusName(jsonObject
						.getString("order_status_name"));
				orderInfoBean.setBuyTime(jsonObject.getString("buy_time"));
				orderInfoBean.setBuyPrice(jsonObject.getString("buy_price"));
				orderInfoBean.setMerchantName(jsonObject
						.getString("merchant_name"));
				orderInfoBean.setProductPrice(jsonObject
						.getString("product_price"));
				orderInfoBean.setOrderCount(jsonObject.getString("order_count"));
				orderInfoBean.setOrderRremark(jsonObject.getString("remark"));
				orderInfoBean.setMerchantTel(jsonObject.getString("merchant_tel"));
				// The receiving address is read from "householderAddress".
				orderInfoBean.setRecevieAddress(jsonObject
						.getString("householderAddress"));
				orderInfoBean.setMemo(jsonObject.getString("memo"));
				orderInfoBean.setAremark(jsonObject.getString("aremark"));
				orderInfoBean.setReceiptCode(jsonObject
						.getString("receiptCode"));
				orderInfoBeanArray.add(orderInfoBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return orderInfoBeanArray;
	}

	/**
	 * House listing beans for type 20. Room, hall, kitchen and WC counts, area and prices are kept
	 * as strings.
	 */
	private Object houseInfoJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<HouseInfoBean> houseInfoBeanArray = new ArrayList<HouseInfoBean>();
		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HouseInfoBean houseInfoBean = new HouseInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				houseInfoBean.setHouseInfoID(jsonObject
						.getString("house_info_id"));
				houseInfoBean.setCommunityName(jsonObject
						.getString("community_name"));
				houseInfoBean.setAddress(jsonObject.getString("address"));
				houseInfoBean.setRoomNum(jsonObject.getString("roomNum"));
				houseInfoBean.setHallNum(jsonObject.getString("hallNum"));
				houseInfoBean.setKitchenNum(jsonObject.getString("kitchenNum"));
				houseInfoBean.setWcNum(jsonObject.getString("wcNum"));
				houseInfoBean.setFloorNum(jsonObject.getString("floor_num"));
				houseInfoBean.setArea(jsonObject.getString("area"));
				houseInfoBean.setRentalSalesMode(jsonObject
						.getString("rental_sales_mode"));
				houseInfoBean.setHouseImg(jsonObject.getString("house_img"));
				houseInfoBean.setPrice(jsonObject.getString("price"));
				houseInfoBean
						.setPublishTime(jsonObject.getString("publish_time"));
				houseInfoBean.setHouseTitle(jsonObject.getString("house_title"));
				houseInfoBean.setAveragePrice(jsonObject
						.getString("average_price"));

				houseInfoBeanArray.add(houseInfoBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return houseInfoBeanArray;
	}

	/**
	 * Yellow-page seller beans for type 56, with address, id, name, phone and type.
	 */
	private Object yellowPageInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<YellowPageBean> yellowPageBeanArray = new ArrayList<YellowPageBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				YellowPageBean yellowPageBean = new YellowPageBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				yellowPageBean.setSellerAddress(jsonObject
						.getString("seller_address"));
				yellowPageBean.setSellerID(jsonObject.getString("seller_id"));
				yellowPageBean
						.setSellerName(jsonObject.getString("seller_name"));
				yellowPageBean.setSellerPhone(jsonObject
						.getString("seller_phone"));
				yellowPageBean.setSellerType(jsonObject.getString("seller_type"));
				yellowPageBeanArray.add(yellowPageBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return yellowPageBeanArray;
	}

	/**
	 * Application beans for type 59, with id, name, type name and charge standard.
	 */
	private Object applicationInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<ApplicationBean> applicationBeanArray = new ArrayList<ApplicationBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				ApplicationBean applicationBean = new ApplicationBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				applicationBean.setApplicationID(jsonObject
						.getString("application_id"));
				applicationBean.setApplicationName(jsonObject
						.getString("application_name"));
				applicationBean.setApplicationTypeName(jsonObject
						.getString("application_type_name"));
				applicationBean.setChargeStandard(jsonObject
						.getString("charge_standard"));

				applicationBeanArray.add(applicationBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return applicationBeanArray;
	}

	/**
	 * Settlement beans for type 77, with order id, price, trade time, name and receipt code.
	 */
	private Object balanceProductJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<SettlementSuccessBean> settlementSuccessBeanArray = new ArrayList<SettlementSuccessBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				SettlementSuccessBean settlementSuccessBean = new SettlementSuccessBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				settlementSuccessBean
						.setOrderID(jsonObject.getString("order_id"));
				settlementSuccessBean.setOrderPrice(jsonObject
						.getString("order_price"));
				settlementSuccessBean.setTradeTime(jsonObject
						.getString("trade_time"));
				settlementSuccessBean
						.setOrderName(jsonObject.getString("order_name"));
				settlementSuccessBean.setReceiptCode(jsonObject
						.getString("receiptCode"));

				settlementSuccessBeanArray.add(settlementSuccessBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return settlementSuccessBeanArray;
	}

	/**
	 * Advertisement beans for type 58. The title comes from "advertise_memo" and the product id
	 * from "good_id".
	 */
	private Object advertiseInfoJsonDate(JSONArray jsonArray)
			throws JSONException {

		ArrayList<AdvertisementBean> advertisementBeanArray = new ArrayList<AdvertisementBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				AdvertisementBean advertisementBean = new AdvertisementBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);

				advertisementBean
						.setAdvertID(jsonObject.getString("advertise_id"));
				advertisementBean.setAdvertImgUrl(jsonObject
						.getString("advertise_url"));
				advertisementBean.setAdvertiseName(jsonObject
						.getString("advertise_name"));
				advertisementBean.setAdvertTitle(jsonObject
						.getString("advertise_memo"));
				advertisementBean.setProductID(jsonObject.getString("good_id"));
				advertisementBeanArray.add(advertisementBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return advertisementBeanArray;
	}

	/**
	 * Overload that takes only the array. It fills seven fields and stores publish_time exactly as
	 * received, without the month-day rewrite or the top-level page values of the object version.
	 */
	private Object offerInfoJsonDate(JSONArray jsonArray) throws JSONException {
		ArrayList<CommunityOfferBean> communityOfferBeanArray = new ArrayList<CommunityOfferBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				CommunityOfferBean communityOfferBean = new CommunityOfferBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				communityOfferBean.setPositionAddress(jsonObject
						.getString("position_address"));
				communityOfferBean.setPositionDescript(jsonObject
						.getString("position_descript"));
				communityOfferBean.setPositionID(jsonObject
						.getString("position_id"));
				communityOfferBean.setPositionName(jsonObject
						.getString("position_name"));
				communityOfferBean.setPositionSalary(jsonObject
						.getString("position_salary"));
				communityOfferBean.setPositionType(jsonObject
						.getString("position_type"));
				communityOfferBean.setPublishTime(jsonObject
						.getString("publish_time"));

				communityOfferBeanArray.add(communityOfferBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return communityOfferBeanArray;
	}

	/**
	 * Fee beans for type 17. strTotal, the reply's top-level total, is copied unchanged into every
	 * bean, so each entry carries the same overall amount.
	 */
	private Object feeInfoJsonDate(JSONArray jsonArray, String strTotal)
			throws JSONException {
		ArrayList<FeeInfoBean> feeInfoBeanArray = new ArrayList<FeeInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				FeeInfoBean feeInfoBean = new FeeInfoBean();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				feeInfoBean.setHouseNum(jsonObject.getString("house_num"));
				feeInfoBean.setStartTime(jsonObject.getString("start_time"));
				feeInfoBean.setEndTime(jsonObject.getString("end_time"));
				feeInfoBean.setUnitCost(jsonObject.getString("unit_cost"));
				feeInfoBean.setStartData(jsonObject.getString("start_data"));
				feeInfoBean.setEndData(jsonObject.getString("end_data"));
				feeInfoBean.setCount(jsonObject.getString("count"));
				feeInfoBean.setPrice(jsonObject.getString("price"));
				feeInfoBean.setLateFees(jsonObject.getString("late_fees"));
				feeInfoBean.setPreferentialFees(jsonObject
						.getString("preferential_fees"));
				feeInfoBean.setSubtotal(jsonObject.getString("subtotal"));
				feeInfoBean.setTotal(strTotal);

				feeInfoBeanArray.add(feeInfoBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return feeInfoBeanArray;
	}

	/**
	 * Merchant product beans for type 62. The icon comes from "merchant_img_url" and the price
	 * from "original_price".
	 */
	private Object merchantProductInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<MerchantProductInfoBean> merchantProductInfoBeanArray = new ArrayList<MerchantProductInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				MerchantProductInfoBean merchantProductInfoBean = new MerchantProductInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				merchantProductInfoBean.setProductID(jsonObject
						.getString("merchandise_id"));
				merchantProductInfoBean.setProductName(jsonObject
						.getString("merchandise_name"));
				merchantProductInfoBean.setProductIcon(jsonObject
						.getString("merchant_img_url"));
				merchantProductInfoBean.setPrice(jsonObject
						.getString("original_price"));
				merchantProductInfoBean.setDiscountPrice(jsonObject
						.getString("discount_price"));
				merchantProductInfoBean.setIsGroupBuy(jsonObject
						.getString("is_group_buy"));

				merchantProductInfoBeanArray.add(merchantProductInfoBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return merchantProductInfoBeanArray;
	}

	/**
	 * Reads one product from the top level of the reply, not from a list. The shipping_method and
	 * shipping_time arrays go through getKeyValue, so each becomes a list of maps holding only
	 * "name".
	 */
	private ProductInfoBean productInfoJsonDate(JSONObject jobj)
			throws JSONException {
		try {
			ProductInfoBean productInfoBean = new ProductInfoBean();

			productInfoBean.setProductIcon(jobj.getString("img_url"));
			productInfoBean.setOriginalPrice(jobj.getString("original_price"));
			productInfoBean.setDiscountPrice(jobj.getString("discount_price"));
			productInfoBean.setProductDescript(jobj
					.getString("product_descript_url"));
			productInfoBean.setBuyCount(jobj.getString("buy_count"));
			productInfoBean.setShippingMethodList(getKeyValue(jobj
					.getJSONArray("shipping_method")));
			productInfoBean.setShippingTimeList(getKeyValue(jobj
					.getJSONArray("shipping_time")));
			productInfoBean.setIsFavorite(jobj.getString("IsFavorite"));
			productInfoBean.setFavoriteID(jobj.getString("favorite_id"));

			return productInfoBean;
		} catch (JSONException e) {
			throw e;
		}

	}

	/**
	 * Type 63 parser, like productInfoJsonDate plus start and end times. Here the favorite fields
	 * are read before the shipping lists.
	 */
	private Object groupBuyProductJsonDate(JSONObject jobj) throws JSONException {
		try {
			GroupBuyProductInfoBean productInfoBean = new GroupBuyProductInfoBean();

			productInfoBean.setProductIcon(jobj.getString("img_url"));
			productInfoBean.setOriginalPrice(jobj.getString("original_price"));
			productInfoBean.setDiscountPrice(jobj.getString("discount_price"));
			productInfoBean.setProductDescript(jobj
					.getString("product_descript_url"));
			productInfoBean.setBuyCount(jobj.getString("buy_count"));
			productInfoBean.setStartTime(jobj.getString("start_time"));
			productInfoBean.setEndTime(jobj.getString("end_time"));
			productInfoBean.setIsFavorite(jobj.getString("IsFavorite"));
			productInfoBean.setFavoriteID(jobj.getString("favorite_id"));
			productInfoBean.setShippingMethodList(getKeyValue(jobj
					.getJSONArray("shipping_method")));
			productInfoBean.setShippingTimeList(getKeyValue(jobj
					.getJSONArray("shipping_time")));

			return productInfoBean;
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * Copies only each element's "name"; any other keys in the elements are ignored. An empty
	 * array gives an empty list.
	 */
	private ArrayList<HashMap<String, String>> getKeyValue(JSONArray array)
			throws JSONException {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < array.length()) {
				JSONObject jsonObject = (JSONObject) array.get(index);
				HashMap<String, String> hashMap = new HashMap<String, String>();

				hashMap.put("name", jsonObject.getString("name"));

				spinnerData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return spinnerData;
	}

	/**
	 * Type 61 parser for one merchant's details. The grade comes from "rankScore", and longitude
	 * and latitude stay as text.
	 */
	private NearMerchantBean merchantBaseInfoJsonDate(JSONObject jobj)
			throws JSONException {
		try {
			NearMerchantBean nearMerchantBean = new NearMerchantBean();
			nearMerchantBean.setImgUrl(jobj.getString("merchant_img_url"));
			nearMerchantBean
					.setPriceDescript(jobj.getString("price_descript"));
			nearMerchantBean.setMerchantDescript(jobj
					.getString("merchant_descript"));
			nearMerchantBean.setMerchantGrade(jobj.getString("rankScore"));
			nearMerchantBean.setMerchandiseQuality(jobj
					.getString("merchandise_quality"));
			nearMerchantBean.setServiceAttitude(jobj
					.getString("service_attitude"));
			nearMerchantBean.setServiceEfficiency(jobj
					.getString("service_efficiency"));
			nearMerchantBean.setMerchantAddress(jobj
					.getString("merchant_address"));
			nearMerchantBean.setMerchantTel(jobj.getString("merchant_tel"));
			nearMerchantBean
					.setMerchantMobile(jobj.getString("merchant_mobile"));
			nearMerchantBean.setMerchantLot(jobj.getString("merchant_lot"));
			nearMerchantBean.setMerchantLat(jobj.getString("merchant_lat"));
			nearMerchantBean.setIsFavorite(jobj.getString("IsFavorite"));
			nearMerchantBean.setFavoriteID(jobj.getString("favorite_id"));

			return nearMerchantBean;
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * Unlike the other single-object parsers, it catches JSONException: the stack trace is printed
	 * and the bean is returned with the setters before the missing key applied and the rest
	 * skipped. Example: a reply lacking "phone" returns a bean with the company, description URL,
	 * education and industry fields set, and the phone, address, name, salary and work age fields
	 * not set.
	 */
	private OfferDetailBean offerDetailInfoJsonDate(JSONObject jobj)
			throws JSONException {
		OfferDetailBean offerDetailBean = new OfferDetailBean();
		try {
			offerDetailBean
					.setCompanyName(jobj.getString("company_name"));
			offerDetailBean.setCompanyNature(jobj
					.getString("company_nature"));
			offerDetailBean
					.setCompanyScale(jobj.getString("company_scale"));
			offerDetailBean.setDescriptUrl(jobj.getString("descript_url"));
			offerDetailBean.setEducationBackground(jobj.
					getString("education_background"));
			offerDetailBean.setIndustryTypes(jobj.getString("industry_types"));
			offerDetailBean.setPhone(jobj.getString("phone"));
			offerDetailBean.setPositionAddress(jobj.getString(
					"position_address"));
			offerDetailBean.setPositionName(jobj.getString("position_name"));
			offerDetailBean.setPositionSalary(jobj.getString("position_salary"));
			offerDetailBean.setWorkAge(jobj.getString("work_age"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return offerDetailBean;
	}

	/**
	 * Type 21 parser: only "userid" is read into a new UserInfoBean.
	 */
	private UserInfoBean firstRegisterInfoJsonDate(JSONObject jobj)
			throws JSONException {
		try {
			UserInfoBean userInfoBean = new UserInfoBean();

			userInfoBean.setUserID(jobj.getString("userid"));

			return userInfoBean;
		} catch (JSONException e) {
			throw e;
		}

	}

	/**
	 * Type 22 parser: user id, address from "addr", house id and manager phone.
	 */
	private UserInfoBean userIDJsonDate(JSONObject jobj) throws JSONException {
		try {
			UserInfoBean userInfoBean = new UserInfoBean();

			userInfoBean.setUserID(jobj.getString("userid"));
			userInfoBean.setAddress(jobj.getString("addr"));
			userInfoBean.setHouseID(jobj.getString("house_id"));
			userInfoBean.setManagerTel(jobj.getString("managerTel"));

			return userInfoBean;
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * Index 0 holds version_code and index 1 version_name, both as text, so a numeric code arrives
	 * as its string form.
	 */
	private String[] checkVersionJsonDate(JSONObject jobj) throws JSONException {
		String[] str = new String[2];
		try {
			str[0] = jobj.getString("version_code");
			str[1] = jobj.getString("version_name");
		} catch (JSONException e) {
			throw e;
		}

		return str;
	}

	/**
	 * Login parser for type 30. The name field is filled from "nickname" and the phone from
	 * "phone".
	 */
	private UserInfoBean loginInfoJsonDate(JSONObject jobj) throws JSONException {
		try {
			UserInfoBean userInfoBean = new UserInfoBean();

			userInfoBean.setUserID(jobj.getString("userid"));
			userInfoBean.setPrtyId(jobj.getString("prty_id"));
			userInfoBean.setPrtyName(jobj.getString("prty_name"));
			userInfoBean.setAddress(jobj.getString("addr"));
			userInfoBean.setTrueName(jobj.getString("nickname"));
			userInfoBean.setTel(jobj.getString("phone"));
			userInfoBean.setBuildID(jobj.getString("build_id"));
			userInfoBean.setBuildName(jobj.getString("build_name"));

			return userInfoBean;
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * Type 31 parser. Here the phone is read from "tel", not from "phone" as in loginInfoJsonDate,
	 * and the password string is stored as received.
	 */
	private UserInfoBean userDetailInfoJsonDate(JSONObject jobj)
			throws JSONException {
		UserInfoBean userInfoBean = new UserInfoBean();
		try {
			userInfoBean.setTrueName(jobj.getString("true_name"));
			userInfoBean.setBuildID(jobj.getString("build_id"));
			userInfoBean.setBuildName(jobj.getString("build_name"));
			userInfoBean.setFloorID(jobj.getString("floor_id"));
			userInfoBean.setPassword(jobj.getString("password"));
			userInfoBean.setPrtyId(jobj.getString("prty_id"));
			userInfoBean.setPrtyName(jobj.getString("prty_name"));
			userInfoBean.setRoomID(jobj.getString("room_id"));
			userInfoBean.setRoomName(jobj.getString("room_name"));
			userInfoBean.setTel(jobj.getString("tel"));
			userInfoBean.setFloorLev(jobj.getString("floor_lev"));
		} catch (JSONException e) {
			throw e;
		}

		return userInfoBean;
	}

	/**
	 * 解析区域,返回区域数据(ArrayList<HashMap<String,String>>)
	 * 
	 * @throws JSONException
	 * 
	 */
	private ArrayList<HashMap<String, String>> countyInfoJsonDate(
			JSONArray jsonArray) throws JSONException {

		// Rows hold only "name", with no "id" key, unlike the other spinner lists.
		ArrayList<HashMap<String, String>> countyData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				hashMap.put("name", jsonObject.getString("county_name"));

				countyData.add(hashMap);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return countyData;
	}

	/**
	 * Type 44 parser. Its mapping matches communityInfoJsonDate: "id" from community_id and "name"
	 * from commuity_name.
	 */
	private ArrayList<HashMap<String, String>> commuityOfCountyJsonDate(
			JSONArray jsonArray) throws JSONException {
		ArrayList<HashMap<String, String>> commuityData = new ArrayList<HashMap<String, String>>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				hashMap.put("id", jsonObject.getString("community_id"));
				hashMap.put("name", jsonObject.getString("commuity_name"));

				commuityData.add(hashMap);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return commuityData;
	}

	private PushInfoBean getPushInfoJsonDate(JSONObject jobj)
			throws JSONException {
		PushInfoBean pushInfoBean = null;
		return pushInfoBean;
	}

	/**
	 * Recommendation beans for type 46, with address, description, id, name, price and URL.
	 */
	private Object getRecommentInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<RecommentInfoBean> recommentInfoArray = new ArrayList<RecommentInfoBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				RecommentInfoBean recommentInfoBean = new RecommentInfoBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				recommentInfoBean.setItemAddress(jsonObject
						.getString("item_address"));
				recommentInfoBean.setItemDescript(jsonObject
						.getString("item_descript"));
				recommentInfoBean.setItemID(jsonObject.getString("item_id"));
				recommentInfoBean.setItemName(jsonObject.getString("item_name"));
				recommentInfoBean
						.setItemPrice(jsonObject.getString("item_price"));
				recommentInfoBean.setItemUrl(jsonObject.getString("item_url"));

				recommentInfoArray.add(recommentInfoBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return recommentInfoArray;
	}

	/**
	 * Shopping-cart beans for type 74, read from the same "product_list" key as type 51 but with
	 * an order id and a buy count.
	 */
	private Object getShoppingCartJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<ShoppingCartBean> shoppingCartArray = new ArrayList<ShoppingCartBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				ShoppingCartBean shoppingCartBean = new ShoppingCartBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				shoppingCartBean.setOrderID(jsonObject.getString("order_id"));
				shoppingCartBean
						.setBuyCount(jsonObject.getString("buy_count"));
				shoppingCartBean
						.setProductID(jsonObject.getString("product_id"));
				shoppingCartBean.setProductName(jsonObject
						.getString("product_name"));
				shoppingCartBean.setProductImgUrl(jsonObject
						.getString("product_img_url"));
				shoppingCartBean.setProductPrice(jsonObject
						.getString("product_price"));

				shoppingCartArray.add(shoppingCartBean);
				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return shoppingCartArray;
	}

	/**
	 * Type 41: returns the unread discount count as text; a missing key throws.
	 */
	private String getUnreadDiscountInfoJsonDate(JSONObject jobj)
			throws JSONException {
		String countStr = "";
		try {
			countStr = jobj.getString("unread_discount_count");
		} catch (JSONException e) {
			throw e;
		}

		return countStr;

	}

	/**
	 * Type 39: returns "unread_count" as text.
	 */
	private String getUnreadBulletinInfoJsonDate(JSONObject jobj)
			throws JSONException {
		String countStr = "";
		try {
			countStr = jobj.getString("unread_count");
		} catch (JSONException e) {
			throw e;
		}

		return countStr;

	}

	/**
	 * Type 40: returns the reply's "result" string as is.
	 */
	private String getReadBulletinInfoJsonDate(JSONObject jobj)
			throws JSONException {
		String result = null;

		try {
			result = jobj.getString("result");
		} catch (JSONException e) {
			throw e;
		}

		return result;
	}

	/**
	 * Type 42: returns "result" the same way as getReadBulletinInfoJsonDate.
	 */
	private String getReadDiscountInfoJsonDate(JSONObject jobj)
			throws JSONException {
		String result = null;
		try {
			result = jobj.getString("result");
		} catch (JSONException e) {
			throw e;
		}

		return result;
	}

	/**
	 * Merchant beans for type 25. The image comes from "img_url", not the "merchant_img_url" key
	 * that merchantJsonDate uses.
	 */
	private ArrayList<NearMerchantBean> merchantInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		ArrayList<NearMerchantBean> merchantBeanArray = new ArrayList<NearMerchantBean>();

		int index = 0;
		try {
			while (index < jsonArray.length()) {
				NearMerchantBean merchantBean = new NearMerchantBean();

				JSONObject jsonObject = (JSONObject) jsonArray.get(index);
				merchantBean.setMerchantsID(jsonObject.getString("merchant_id"));
				merchantBean.setMerchantsName(jsonObject
						.getString("merchant_name"));
				merchantBean.setImgUrl(jsonObject.getString("img_url"));

				merchantBeanArray.add(merchantBean);

				index++;
			}
		} catch (JSONException e) {
			throw e;
		}

		return merchantBeanArray;
	}
}
