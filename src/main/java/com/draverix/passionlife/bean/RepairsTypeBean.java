/*
 * Carries a repair type's ID, image URL and name as strings, with plain getters and setters that
 * do no checking.
 */
package com.draverix.passionlife.bean;

public class RepairsTypeBean
{
	private String repairsTypeID;
	private String repairsTypeImgUrl;
	private String repairsTypeName;

	/**
	 * All three fields start as null until their setters are called.
	 */
	public RepairsTypeBean()
	{
	}

	public String getRepairsTypeID()
	{
		return repairsTypeID;
	}

	public void setRepairsTypeID(String repairsTypeID)
	{
		this.repairsTypeID = repairsTypeID;
	}

	public String getRepairsTypeImgUrl()
	{
		return repairsTypeImgUrl;
	}

	public void setRepairsTypeImgUrl(String repairsTypeImgUrl)
	{
		this.repairsTypeImgUrl = repairsTypeImgUrl;
	}

	public String getRepairsTypeName()
	{
		return repairsTypeName;
	}

	public void setRepairsTypeName(String repairsTypeName)
	{
		this.repairsTypeName = repairsTypeName;
	}
}
