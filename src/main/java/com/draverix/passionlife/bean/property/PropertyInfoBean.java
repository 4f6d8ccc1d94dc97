/*
 * Holds the account of one property staff member as six strings: login name, password, role id,
 * phone, real name and user id. Values pass through the setters and getters unchanged, with no
 * checks.
 */
package com.draverix.passionlife.bean.property;

/**
 * 物业人员登录信息，由 ServiceProcess.setPropertyFlag 存入本地属性。
 */
public class PropertyInfoBean {
	private String loginName;
	private String password;
	/**
	 * The role id is kept as text, and this class attaches no meaning to any of its values.
	 */
	private String roleId;
	private String tel;
	private String trueName;
	private String userID;
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
