/*
 * Declares what an update model exposes: an integer version code and a version name string.
 */
package com.melnezo.tool.update;

public interface ResUpdateModel {
    public int getVersionCode();
    public String getVersionName();
}
