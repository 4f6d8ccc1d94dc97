/*
 * Callback for loading county and community lists and recording the selected county or community.
 */
package com.draverix.passionlife.logic;

public interface PopMenuCallback {
    public void getCountyList();

    public void getCommunityList(String countyName);

    public void setSelectCounty(String countyName);

    public void setSelectCommunity(String communityID, String communityName);
}
