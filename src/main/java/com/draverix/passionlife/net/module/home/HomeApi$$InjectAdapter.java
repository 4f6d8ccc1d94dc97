/*
 * Dagger binding that supplies HomeApi. attach asks the linker for the RestAdapter binding, and
 * getDependencies reports that binding so the graph can link it. get then builds a new HomeApi
 * from the resolved adapter. attach must run before get, or adapter is still null when get
 * dereferences it.
 */
package com.draverix.passionlife.net.module.home;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class HomeApi$$InjectAdapter extends Binding<HomeApi> implements Provider<HomeApi> {
  private Binding<RestAdapter> adapter;

  public HomeApi$$InjectAdapter() {
    super("com.draverix.passionlife.net.module.home.HomeApi", "members/com.draverix.passionlife.net.module.home.HomeApi", true, HomeApi.class);
  }

  @Override public void attach(Linker linker) {
    adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", HomeApi.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(adapter);
  }

  @Override public HomeApi get() {
    HomeApi result = new HomeApi(adapter.get());
    return result;
  }
}
