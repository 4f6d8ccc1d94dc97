/*
 * Holds one advertisement slot as strings: its id, image URL, name, the product it points to and a
 * title, all filled through setters. It also nests EmployeeInfoBean, a separate string-only record
 * for one staff member; because that class is static, it is created without any AdvertisementBean
 * instance.
 */
package com.draverix.passionlife.bean;

/**
 * 广告：一条广告位内容；productID 为广告指向的商品。
 */
public class AdvertisementBean {
	private String advertID;
	private String advertImgUrl;
	private String advertiseName;
	/**
	 * Id of the product the advertisement links to, stored as text like the other ids.
	 */
	private String productID;
	private String advertTitle;
	public String getAdvertID() {
		return advertID;
	}
	public void setAdvertID(String advertID) {
		this.advertID = advertID;
	}
	public String getAdvertImgUrl() {
		return advertImgUrl;
	}
	public void setAdvertImgUrl(String advertImgUrl) {
		this.advertImgUrl = advertImgUrl;
	}
	public String getAdvertiseName() {
		return advertiseName;
	}
	public void setAdvertiseName(String advertiseName) {
		this.advertiseName = advertiseName;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public void setAdvertTitle(String advertTitle) {
		this.advertTitle = advertTitle;
	}

	/**
	 * 物业员工信息（员工管理列表的一行）。
	 */
	public static class EmployeeInfoBean {
		/**
		 * Age is kept as a string, so numeric checks or sorting need parsing, which throws on null
		 * or non-digit text.
		 */
		private String age;
		private String gender;
		private String id;
		private String mobile;
		private String name;
		/**
		 * Accessors are getWokeNumber/setWokeNumber and match the field name exactly as it is
		 * spelled.
		 */
		private String wokeNumber;
		private String workType;
		public String getAge() {
			return age;
		}
		public void setAge(String age) {
			this.age = age;
		}
		public String getGender() {
			return gender;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getWokeNumber() {
			return wokeNumber;
		}
		public void setWokeNumber(String wokeNumber) {
			this.wokeNumber = wokeNumber;
		}
		public String getWorkType() {
			return workType;
		}
		public void setWorkType(String workType) {
			this.workType = workType;
		}
	}
}
