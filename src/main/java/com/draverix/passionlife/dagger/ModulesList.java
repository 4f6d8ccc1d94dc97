/*
 * Returns the Dagger module list: a single AppModule wrapping the given application.
 */
package com.draverix.passionlife.dagger;

import com.draverix.passionlife.PassionLifeApp;

public final class ModulesList
{

	private ModulesList()
	{
	}

	public static Object[] list(PassionLifeApp app)
	{
		return new Object[]{new AppModule(app)};
	}
}
