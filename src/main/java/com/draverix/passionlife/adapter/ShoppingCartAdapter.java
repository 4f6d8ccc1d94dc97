/*
 * Binds the cart rows for ShoppingCartFragmentPage, using the same layout and holder as the
 * activity cart: checkbox, product info, an editable count with minus and plus, and a subtotal.
 * Each change writes the checked flag or count string into the shared bean list, redraws that
 * row's subtotal, and calls updateTotalData on the fragment. Recycled rows drop the previous
 * position's count watcher, refill the field, then attach a new watcher that captures the current
 * position and holder.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.bean.ShoppingCartViewHolder;
import com.draverix.passionlife.logic.ActivityCallBack;
import com.draverix.passionlife.ui.ShoppingCartFragmentPage;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<ShoppingCartBean> shoppingCartArray;
	private ActivityCallBack callback;
	private String TAG = ShoppingCartAdapter.class.getCanonicalName();
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	/**
	 * The fragment page is kept as the ActivityCallBack, separate from the inflating context, so
	 * the context does not need to implement it. The list is held by reference, and every edit
	 * mutates its beans in place.
	 */
	public ShoppingCartAdapter(Context con,
			ShoppingCartFragmentPage shoppingCartFragmentPage,
			ArrayList<ShoppingCartBean> shoppingCartArray) {
		context = con;
		this.shoppingCartArray = shoppingCartArray;
		callback = shoppingCartFragmentPage;
	}

	@Override
	public int getCount() {
		return shoppingCartArray.size();
	}

	@Override
	public Object getItem(int position) {
		return shoppingCartArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShoppingCartViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shoppingcart_product_list, null);
			holder = new ShoppingCartViewHolder();

			holder.productCheckbox = (CheckBox) convertView
					.findViewById(R.id.product_checkbox);
			holder.productIcon = (NetworkImageView) convertView
					.findViewById(R.id.product_icon);
			holder.productID = (TextView) convertView
					.findViewById(R.id.product_id);
			holder.orderID = (TextView) convertView.findViewById(R.id.order_id);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.buyCountET = (EditText) convertView
					.findViewById(R.id.buy_count);

			holder.subtotal = (TextView) convertView
					.findViewById(R.id.subtotal);
			holder.subCount = (TextView) convertView
					.findViewById(R.id.sub_count);
			holder.addCount = (TextView) convertView
					.findViewById(R.id.add_count);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingCartViewHolder) convertView.getTag();
		}
		final ShoppingCartBean item = shoppingCartArray.get(position);
		String imgUrl = item.getProductImgUrl();
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
			holder.productIcon.setErrorImageResId(R.drawable.default_pic);
			holder.productIcon.setImageUrl(
					Tools.getPicUrl(imgUrl, "150", "150"),
					RequestManager.mImageLoader);
		}
		// Set before setChecked, so only this position's listener sees the state being restored.
		// It stores the same value into the same bean and refreshes the totals if the box's state
		// changed.
		holder.productCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						shoppingCartArray.get(position).setChecked(arg1);
						callback.updateTotalData();
					}
				});

		holder.productCheckbox.setChecked(item.isChecked());
		holder.productID.setText(item.getProductID());
		holder.productName.setText(item.getProductName());
		holder.price.setText(Html.fromHtml("<font color=\"red\">单价:￥"
				+ item.getProductPrice() + "</font> "));
		holder.orderID.setText(item.getOrderID());
		// A recycled row still carries the watcher of its previous position; drop it first
		Object oldWatcher = holder.buyCountET.getTag();
		if (oldWatcher instanceof TextWatcher) {
			holder.buyCountET.removeTextChangedListener((TextWatcher) oldWatcher);
		}
		// Filled while no watcher is attached, so showing the stored count writes nothing back to
		// any bean.
		holder.buyCountET.setText(item.getBuyCount());
		TextWatcher countWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field or any value below 1 falls back to 1, and that fallback goes only
				// to the bean, not back into the field. Non-numeric text throws.
				int countTmp = 1;
				// Nothing in this watcher sets the field's text, so it never re-enters itself.
				// "00" passes the "0" check, parses as 0, and is raised to 1 by the branch below.
				if (holder.buyCountET.getText().toString().equals("")
						|| holder.buyCountET.getText().toString().equals("0")) {
					countTmp = 1;
				} else {
					countTmp = Integer.valueOf(holder.buyCountET.getText()
							.toString());
					if (countTmp < 1) {
						countTmp = 1;
					}
				}
				shoppingCartArray.get(position).setBuyCount(
						countTmp + "");
				// The subtotal is shown with two fraction digits, so 3 times 19.9 displays as 59.70.
				float subPrice = Float.valueOf(countTmp)
						* Float.valueOf(shoppingCartArray.get(position)
								.getProductPrice());
				holder.subtotal.setText(Html
						.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice)
								+ "</font> "));
				// 更新界面数据
				callback.updateTotalData();
			}
		};
		holder.buyCountET.addTextChangedListener(countWatcher);
		// Kept as the tag so the next bind of this view can detach it.
		holder.buyCountET.setTag(countWatcher);

		// Computes the initial subtotal in float from the bean's stored strings. A count or price
		// that does not parse throws NumberFormatException.
		float subPrice = Float.valueOf(item.getBuyCount())
				* Float.valueOf(item.getProductPrice());
		holder.subtotal.setText(Html.fromHtml("<font color=\"red\">小计:￥"
				+ decimalFormat.format(subPrice) + "</font> "));

		holder.subCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field counts as 1, so minus on an empty field gives 0 and is ignored.
				String countText = holder.buyCountET.getText().toString();
				int temp = (countText.equals("") ? 1 : Integer.valueOf(countText)) - 1;
				// A count of 1 is the floor, since a decrement below 1 is ignored. The field update
				// also fires the watcher, so the bean and totals are updated twice.
				if (temp > 0) {
					holder.buyCountET.setText(temp + "");
					shoppingCartArray.get(position).setBuyCount(
							temp + "");

					float subPrice = Float.valueOf(temp)
							* Float.valueOf(shoppingCartArray.get(position)
									.getProductPrice());
					holder.subtotal.setText(Html
							.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice)
									+ "</font> "));
					// 更新界面数据
					callback.updateTotalData();
				}
			}
		});
		holder.addCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String countText = holder.buyCountET.getText().toString();
				// An empty field also counts as 1 here, so plus on an empty field gives 2. There
				// is no upper limit. The setText call runs the watcher, which stores the same
				// count and refreshes the totals before this handler does so again.
				int temp = (countText.equals("") ? 1 : Integer.valueOf(countText)) + 1;
				holder.buyCountET.setText(temp + "");
				shoppingCartArray.get(position).setBuyCount(temp + "");
				float subPrice = Float.valueOf(temp)
						* Float.valueOf(shoppingCartArray.get(position)
								.getProductPrice());
				holder.subtotal.setText(Html
						.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice)
								+ "</font> "));
				// 更新界面数据
				callback.updateTotalData();
			}
		});
		return convertView;
	}
}
