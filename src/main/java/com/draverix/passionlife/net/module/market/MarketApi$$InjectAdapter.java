/*
 * Lets the dependency graph build MarketApi through its injected constructor. attach looks up the
 * RestAdapter binding, getDependencies reports it to the graph, and get passes its value to the
 * MarketApi constructor.
 */
package com.draverix.passionlife.net.module.market;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Dagger binding for MarketApi; the key strings must match the class's full name or lookups fail.
 */
public final class MarketApi$$InjectAdapter extends Binding<MarketApi> implements Provider<MarketApi> {
  private Binding<RestAdapter> adapter;

  public MarketApi$$InjectAdapter() {
    // The true value marks MarketApi as a singleton, matching its own annotation.
    super("com.draverix.passionlife.net.module.market.MarketApi", "members/com.draverix.passionlife.net.module.market.MarketApi", true, MarketApi.class);
  }

  @Override public void attach(Linker linker) {
    adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", MarketApi.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(adapter);
  }

  @Override public MarketApi get() {
    // adapter is null until attach has run, so get must come after linking.
    MarketApi result = new MarketApi(adapter.get());
    return result;
  }
}
