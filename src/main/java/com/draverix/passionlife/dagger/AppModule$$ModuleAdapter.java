/*
 * Registers AppModule's bindings with the Dagger 1 runtime without reflection. The constructor
 * passes the module's inject list, its four included modules and its flags to ModuleAdapter.
 * getBindings adds one binding keyed by PassionLifeApp's class name, whose get() calls the
 * module's getApp(). There is no newModule override, so an AppModule instance must be supplied, as
 * ModulesList does.
 */
package com.draverix.passionlife.dagger;

import com.draverix.passionlife.PassionLifeApp;
import com.draverix.passionlife.dagger.module.ActivityModule;
import com.draverix.passionlife.dagger.module.FragmentModule;
import com.draverix.passionlife.dagger.module.NetModule;
import com.draverix.passionlife.dagger.module.UtilModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Key for members injection of PassionLifeApp, matching the module's injects entry.
   */
  private static final String[] INJECTS = {
      "members/com.draverix.passionlife.PassionLifeApp"
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
      NetModule.class, ActivityModule.class, FragmentModule.class, UtilModule.class
  };

  public AppModule$$ModuleAdapter() {
    super(AppModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES/*includes*/,
        true /*library*/,
        false /*seed*/);
  }

  @Override
  public void getBindings(BindingsGroup map, AppModule module) {
    // The key string must match the type name exactly, because the graph looks bindings up by this
    // key.
    map.contributeProvidesBinding("com.draverix.passionlife.PassionLifeApp", new GetAppProvidesAdapter(module));
  }

  public static final class GetAppProvidesAdapter
      extends ProvidesBinding<PassionLifeApp>
      implements Provider<PassionLifeApp> {
    private final AppModule module;

    public GetAppProvidesAdapter(AppModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on getApp; the
      // last two arguments name the providing module and method.
      super("com.draverix.passionlife.PassionLifeApp", true, "com.draverix.passionlife.dagger.AppModule", "getApp");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public PassionLifeApp get() {
      return module.getApp();
    }
  }
}
