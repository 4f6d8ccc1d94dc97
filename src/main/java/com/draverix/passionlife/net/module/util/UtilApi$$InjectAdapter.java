/*
 * Dagger binding that builds UtilApi: attach() looks up the RestAdapter binding, getDependencies()
 * reports it, and get() passes it to the constructor, so attach() must have run before get() is
 * called.
 */
package com.draverix.passionlife.net.module.util;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Dagger binding for UtilApi; the key strings must match the class's full name or lookups fail.
 */
public final class UtilApi$$InjectAdapter extends Binding<UtilApi> implements Provider<UtilApi> {
  private Binding<RestAdapter> adapter;

  public UtilApi$$InjectAdapter() {
    // The true argument marks the binding as a singleton, which matches the @Singleton annotation
    // on UtilApi.
    super("com.draverix.passionlife.net.module.util.UtilApi", "members/com.draverix.passionlife.net.module.util.UtilApi", true, UtilApi.class);
  }

  @Override public void attach(Linker linker) {
    adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", UtilApi.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(adapter);
  }

  @Override public UtilApi get() {
    UtilApi result = new UtilApi(adapter.get());
    return result;
  }
}
