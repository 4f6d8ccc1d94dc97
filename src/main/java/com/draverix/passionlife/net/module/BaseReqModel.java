package com.draverix.passionlife.net.module;

import com.google.gson.Gson;

/**
 * 请求的基类。Retrofit 用 toString() 作为 requestValue 表单字段的值，所以这里给出请求的 JSON 文本。
 */
public class BaseReqModel {
    /** 服务器方法名 */
    public String method;

    @Override
    public String toString() {
        // Gson writes every non-null field, including method and the subclass fields. Fields that
        // are null are left out.
        return new Gson().toJson(this);
    }
}
