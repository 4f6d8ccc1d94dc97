/*
 * Singleton that holds a Retrofit client for HomeInterface, created from the injected RestAdapter.
 */
package com.draverix.passionlife.net.module.home;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;

@Singleton
public class HomeApi {
    HomeInterface server;

    @Inject
    public HomeApi(RestAdapter adapter) {
        server = adapter.create(HomeInterface.class);
    }
}
