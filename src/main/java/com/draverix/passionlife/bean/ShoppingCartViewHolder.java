/*
 * Groups the widgets of one shopping cart row in public fields, so code that fills a row can reach
 * each view directly; every field stays null until assigned.
 */
package com.draverix.passionlife.bean;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

public class ShoppingCartViewHolder
{
	//商品ID
	public TextView productID;
	public TextView orderID;
	//商品图片
	public NetworkImageView productIcon;
	public CheckBox productCheckbox;
	//商品名称
	public TextView productName;
	//商品价格
	public TextView price;
	//数量 减
	public TextView subCount;
	//数量 加
	public TextView addCount;
	//输入框，当前购买的数量
	public EditText buyCountET;
	//小计
	public TextView subtotal;
}
