package com.draverix.passionlife.net.module;

/**
 * 应答的基类，由 Gson 按字段名解析
 */
public class BaseResModel {
}
