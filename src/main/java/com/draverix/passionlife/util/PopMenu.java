package com.draverix.passionlife.util;

/**
 * 弹出菜单（CommunityOfferActivity 只声明了字段，未使用）
 */
public class PopMenu {
}
