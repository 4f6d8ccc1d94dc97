/*
 * Assembles the payment payload of one order: an order number, an amount, a list of display groups
 * and the extras that carry the purchased products. Each level is filled through its own nested
 * Builder. Every build returns the very instance that builder has been filling, not a copy, so a
 * setter called on a builder after build still changes the built object. Lists start empty, so a
 * payload built without addDisplay or addProductList carries empty lists rather than null.
 */
package com.draverix.passionlife.bean.pay;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付数据：由 Gson 转成 JSON 交给 Ping++ 的 PayActivity，字段名即 JSON 的键。
 * amount 以分为单位；display 为支付页显示的内容；extras 为商户自定义数据（商品列表）。
 */
public class ProductInfo {
	private String order_no;
	private int amount;
	private List<DisPlay> display = new ArrayList<DisPlay>();
	/**
	 * Stays null unless setExtras is called, and a plain Gson instance leaves null fields out of
	 * its JSON, so the extras key is then absent.
	 */
	private Extras extras;

	public Extras getExtras() {
		return extras;
	}

	public static class Builder {
		/**
		 * Each builder owns one ProductInfo, so reusing a builder for a second order keeps adding
		 * to the first order's display list.
		 */
		private ProductInfo info = new ProductInfo();

		// 金额（分），小数四舍五入
		public Builder setAmount(float amount) {
			// Math.round on a float rounds half up to the nearest int: 1999.4f gives 1999 and
			// 1999.5f gives 2000, and a value beyond the int range is clamped to
			// Integer.MAX_VALUE.
			info.amount = Math.round(amount);
			return this;
		}

		public Builder setOrder_no(String order_no) {
			info.order_no = order_no;
			return this;
		}

		public Builder addDisplay(DisPlay disPlay) {
			// Groups are kept in the order added, which is also their order in the JSON array.
			info.display.add(disPlay);
			return this;
		}

		public Builder setExtras(Extras extras) {
			info.extras = extras;
			return this;
		}

		public ProductInfo build() {
			return info;
		}
	}

	/**
	 * 支付页显示的一组内容：标题和若干行文字。
	 */
	public static class DisPlay {
		private String name;
		private List<String> contents = new ArrayList<String>();

		public static class Builder {
			private DisPlay disPlay = new DisPlay();

			public Builder setName(String name) {
				disPlay.name = name;
				return this;
			}

			public Builder addContents(String content) {
				disPlay.contents.add(content);
				return this;
			}

			public DisPlay build() {
				return disPlay;
			}
		}
	}

	/**
	 * 商户自定义数据：所购商品的列表。
	 */
	public static class Extras {
		private List<ProductList> productList = new ArrayList<ProductList>();

		public static class Builder {
			private Extras extras = new Extras();

			public Builder addProductList(ProductList product) {
				extras.productList.add(product);
				return this;
			}

			public Extras build() {
				return extras;
			}
		}

		/**
		 * 一件商品：名称、数量和单价（元）。
		 */
		public static class ProductList {
			private String productName;
			private int count;
			private float price;

			public static class Builder {
				private ProductList product = new ProductList();

				public Builder setProductName(String productName) {
					product.productName = productName;
					return this;
				}

				public Builder setCount(int count) {
					product.count = count;
					return this;
				}

				public Builder setPrice(float price) {
					product.price = price;
					return this;
				}

				public ProductList build() {
					return product;
				}
			}
		}
	}
}
