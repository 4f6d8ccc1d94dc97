/*
 * A string-to-string form parameter map whose with method puts a pair and returns the same map for
 * chaining; a repeated key keeps the last value.
 */
package com.draverix.passionlife.volley;

import java.util.HashMap;

/**
 * 请求的表单参数
 */
public class ApiParams extends HashMap<String, String> {

    public ApiParams with(String key, String value) {
        put(key, value);
        return this;
    }
}
