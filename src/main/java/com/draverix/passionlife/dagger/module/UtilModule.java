/*
 * Supplies the app's single UpdateManager, built from the server version check, this build's
 * version code and the rewritten download address.
 */
package com.draverix.passionlife.dagger.module;

import com.draverix.passionlife.BuildConfig;
import com.draverix.passionlife.net.module.util.UtilApi;
import com.draverix.passionlife.util.Config;
import com.draverix.passionlife.volley.RequestManager;
import com.melnezo.tool.update.UpdateManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {},
		complete = false,library = true
)
public class UtilModule
{
	/**
	 * 版本检查：服务器版本与本机 VERSION_CODE 比较，下载地址走服务器设置
	 */
	@Provides
	@Singleton
	UpdateManager getUpdateManager(UtilApi utilApi)
	{
		// Because the provider is a singleton, checkVersion is called only when the manager is
		// first created, and its result is captured once for the life of the graph.
		return new UpdateManager(utilApi.checkVersion(), BuildConfig.VERSION_CODE,
				RequestManager.rewriteUrl(Config.UPDATE_DOWN_LOAD_URL));
	}
}
