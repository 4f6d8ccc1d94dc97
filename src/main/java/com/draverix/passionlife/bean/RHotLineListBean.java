/*
 * Immutable hotline entry holding a profession, a phone number and an icon URL, fixed in the
 * constructor and read only through getters.
 */
package com.draverix.passionlife.bean;

/**
 * 便民热线右侧的一条热线：行业、电话与图标地址。
 */
public class RHotLineListBean {
	private String profession;
	private String phone;
	private String iconurl;

	public RHotLineListBean(String profession, String phone, String iconurl) {
		this.profession = profession;
		this.phone = phone;
		this.iconurl = iconurl;
	}
	public String getProfession() {
		return profession;
	}
	public String getPhone() {
		return phone;
	}
	public String getIconurl() {
		return iconurl;
	}
}
