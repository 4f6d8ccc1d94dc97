package com.draverix.passionlife.bean;

/**
 * 地点（招聘筛选用），当前没有成员被使用。
 */
public class LocationBean {
}
