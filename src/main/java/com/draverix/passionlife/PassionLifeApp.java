/*
 * Application class that, on creation, initializes the Baidu map SDK and the Volley request
 * manager, then builds a Dagger object graph from ModulesList and injects itself. get returns this
 * object from any Context, and inject fills other objects from the same graph, which exists only
 * once onCreate has run.
 */
package com.draverix.passionlife;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.draverix.passionlife.dagger.ModulesList;
import com.draverix.passionlife.volley.RequestManager;

import dagger.ObjectGraph;

public class PassionLifeApp extends Application{
    ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        // 初始化百度地图
        SDKInitializer.initialize(this);
        RequestManager.init(this);
        // The graph must exist before inject is called below; calling inject earlier would throw
        // NullPointerException.
        objectGraph = ObjectGraph.create(ModulesList.list(this));
        inject(this);
    }
    /**
     * The cast throws ClassCastException if the application context is not a PassionLifeApp.
     */
    public static PassionLifeApp get(Context context) {
        return (PassionLifeApp) context.getApplicationContext();
    }
    public void inject(Object o){
        objectGraph.inject(o);
    }
}
