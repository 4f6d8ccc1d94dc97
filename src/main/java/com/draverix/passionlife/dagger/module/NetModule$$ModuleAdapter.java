/*
 * Registers NetModule's single provider with the Dagger 1 runtime. newModule builds the module
 * with its no-argument constructor. getBindings adds one binding under the key
 * "retrofit.RestAdapter", whose get() calls getRestAdapter on that module instance.
 */
package com.draverix.passionlife.dagger.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link NetModule}.
 */
public final class NetModule$$ModuleAdapter extends ModuleAdapter<NetModule> {
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public NetModule$$ModuleAdapter() {
    super(NetModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES/*includes*/,
        false /*library*/,
        true /*seed*/);
  }

  @Override
  public NetModule newModule() {
    return new NetModule();
  }

  @Override
  public void getBindings(BindingsGroup map, NetModule module) {
    // The key is the RestAdapter class name, so injection points that ask for that type resolve to
    // this binding.
    map.contributeProvidesBinding("retrofit.RestAdapter", new GetRestAdapterProvidesAdapter(module));
  }

  public static final class GetRestAdapterProvidesAdapter
      extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final NetModule module;

    public GetRestAdapterProvidesAdapter(NetModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on getRestAdapter,
      // so the graph builds one adapter and reuses it.
      super("retrofit.RestAdapter", true, "com.draverix.passionlife.dagger.module.NetModule", "getRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RestAdapter get() {
      return module.getRestAdapter();
    }
  }
}
