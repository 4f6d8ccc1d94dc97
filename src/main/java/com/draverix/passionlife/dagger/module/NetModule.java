/*
 * Provides one Retrofit RestAdapter whose endpoint goes through RequestManager.rewriteUrl and
 * whose log output goes to Timber.i.
 */
package com.draverix.passionlife.dagger.module;

import com.draverix.passionlife.volley.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

import timber.log.Timber;

@Module(injects = {},
		complete = false,library = true
)
public class NetModule
{
	@Provides
	@Singleton
	RestAdapter getRestAdapter()
	{
		return new RestAdapter.Builder()
				.setEndpoint(RequestManager.rewriteUrl("http://203.0.113.34:9006"))
				.setLogLevel(RestAdapter.LogLevel.NONE)
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String s) {
						Timber.i(s);
					}
				})
				.build();
	}
}
