package com.draverix.passionlife.http;

/**
 * 图片下载器（HouseDetailInfoActivity 只声明了字段，未使用）
 */
public class ImageDownloader {
}
