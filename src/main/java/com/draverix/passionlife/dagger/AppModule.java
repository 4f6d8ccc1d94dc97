/*
 * Dagger 1 root module that pulls in the net, activity, fragment and util modules and exposes the
 * application passed to its constructor as a singleton PassionLifeApp binding.
 */
package com.draverix.passionlife.dagger;

import com.draverix.passionlife.PassionLifeApp;
import com.draverix.passionlife.dagger.module.ActivityModule;
import com.draverix.passionlife.dagger.module.FragmentModule;
import com.draverix.passionlife.dagger.module.NetModule;
import com.draverix.passionlife.dagger.module.UtilModule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = { NetModule.class, ActivityModule.class, FragmentModule.class, UtilModule.class}, injects = PassionLifeApp.class)
public class AppModule
{
	private PassionLifeApp   app;

	public AppModule(PassionLifeApp app)
	{
		this.app = app;
	}

	@Provides
	@Singleton
	PassionLifeApp getApp()
	{
		// Returns the constructor's instance unchanged.
		return app;
	}
}
