/*
 * Lets the dependency graph use UtilModule without reflection. It creates the module and registers
 * one binding for UpdateManager under that class's fully qualified name, and the binding builds
 * the manager by calling the module's getUpdateManager. The binding must be linked before use:
 * attach asks the linker for the UtilApi binding, getDependencies reports that binding to the
 * graph, and only after that can get call it.
 */
package com.draverix.passionlife.dagger.module;

import com.draverix.passionlife.net.module.util.UtilApi;
import com.melnezo.tool.update.UpdateManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link UtilModule}.
 */
public final class UtilModule$$ModuleAdapter extends ModuleAdapter<UtilModule> {
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public UtilModule$$ModuleAdapter() {
    // The empty arrays and the flags mirror the module annotation. complete is false because
    // UtilApi comes from another module, and library is true so an unused binding is not reported
    // as an error.
    super(UtilModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES/*includes*/,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public UtilModule newModule() {
    return new UtilModule();
  }

  @Override
  public void getBindings(BindingsGroup map, UtilModule module) {
    map.contributeProvidesBinding("com.melnezo.tool.update.UpdateManager", new GetUpdateManagerProvidesAdapter(module));
  }

  public static final class GetUpdateManagerProvidesAdapter
      extends ProvidesBinding<UpdateManager>
      implements Provider<UpdateManager> {
    private final UtilModule module;
    private Binding<UtilApi> utilApi;

    public GetUpdateManagerProvidesAdapter(UtilModule module) {
      // The key string must equal UpdateManager's full class name or lookups will not match. The
      // true value marks the result as a singleton, as the provider method is.
      super("com.melnezo.tool.update.UpdateManager", true, "com.draverix.passionlife.dagger.module.UtilModule", "getUpdateManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      utilApi = (Binding<UtilApi>) linker.requestBinding("com.draverix.passionlife.net.module.util.UtilApi", UtilModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(utilApi);
    }

    @Override
    public UpdateManager get() {
      // utilApi is null until attach has run, so calling get first throws a NullPointerException.
      return module.getUpdateManager(utilApi.get());
    }
  }
}
