/*
 * Response carrying the advertisement list; it implements PageModel so shared paging code can read
 * the rows through getData(), which returns advertise_list itself, not a copy.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.PageModel;
import com.draverix.passionlife.net.module.BaseResModel;

import java.util.List;

/**
 * 类功能：广告列表
 */
public class ResGetAdvertise extends BaseResModel implements PageModel<ResGetAdvertise.AdvertiseList> {
    public List<AdvertiseList> advertise_list;

    public static class AdvertiseList {
        /** 广告ID，点击时打开物业介绍 */
        public String advertise_id;
        /** 图片路径 */
        public String advertise_url;
    }

    @Override
    public List<AdvertiseList> getData() {
        return advertise_list;
    }
}
