/*
 * Response model for a version check. It exposes version_code and version_name through the
 * ResUpdateModel getters, so update code can read them without depending on this class.
 */
package com.draverix.passionlife.net.module.util.model;

import com.melnezo.tool.update.ResUpdateModel;
import com.draverix.passionlife.net.module.BaseResModel;

public class ResCheckVersion extends BaseResModel implements ResUpdateModel{
    public String method;
    public int version_code;
    public String version_name;

    @Override
    public int getVersionCode() {
        return version_code;
    }

    @Override
    public String getVersionName() {
        return version_name;
    }
}
