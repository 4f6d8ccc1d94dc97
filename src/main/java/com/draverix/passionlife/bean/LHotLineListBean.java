/*
 * Immutable pair of a hotline category id and name, fixed in the constructor and only read
 * afterwards.
 */
package com.draverix.passionlife.bean;

/**
 * 便民热线左侧的一个分类：分类ID与名称。
 */
public class LHotLineListBean {
	private String conId;
	private String name;

	public LHotLineListBean(String conId, String name) {
		this.conId = conId;
		this.name = name;
	}
	public String getConId() {
		return conId;
	}
	public String getName() {
		return name;
	}
}
