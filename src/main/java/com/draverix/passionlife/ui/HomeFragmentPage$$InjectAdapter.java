/*
 * Dagger 1 binding that builds HomeFragmentPage and fills its three @Inject fields. The linker
 * first calls attach, which resolves bindings for UpdateManager, MarketApi and UtilApi, plus the
 * members binding of ProjBaseFragment. getDependencies then reports all four as members-injection
 * dependencies, since the no-argument constructor needs none. get() constructs the fragment and
 * hands it to injectMembers. Neither get() nor injectMembers may run before attach, because the
 * binding fields are still null until then.
 */
package com.draverix.passionlife.ui;

import com.melnezo.tool.update.UpdateManager;
import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.net.module.util.UtilApi;
import com.draverix.passionlife.ui.base.ProjBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomeFragmentPage$$InjectAdapter extends Binding<HomeFragmentPage> implements Provider<HomeFragmentPage>, MembersInjector<HomeFragmentPage> {
  private Binding<UpdateManager> updateManager;
  private Binding<MarketApi> marketApi;
  private Binding<UtilApi> utilApi;
  private Binding<ProjBaseFragment> supertype;

  public HomeFragmentPage$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key; false marks the
    // binding as not a singleton, so each get() builds a new fragment.
    super("com.draverix.passionlife.ui.HomeFragmentPage", "members/com.draverix.passionlife.ui.HomeFragmentPage", false, HomeFragmentPage.class);
  }

  @Override public void attach(Linker linker) {
    updateManager = (Binding<UpdateManager>) linker.requestBinding("com.melnezo.tool.update.UpdateManager", HomeFragmentPage.class, getClass().getClassLoader());
    marketApi = (Binding<MarketApi>) linker.requestBinding("com.draverix.passionlife.net.module.market.MarketApi", HomeFragmentPage.class, getClass().getClassLoader());
    utilApi = (Binding<UtilApi>) linker.requestBinding("com.draverix.passionlife.net.module.util.UtilApi", HomeFragmentPage.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so it only injects fields into an existing
    // object and never constructs one.
    supertype = (Binding<ProjBaseFragment>) linker.requestBinding("members/com.draverix.passionlife.ui.base.ProjBaseFragment", HomeFragmentPage.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(updateManager);
    injectMembersBindings.add(marketApi);
    injectMembersBindings.add(utilApi);
    injectMembersBindings.add(supertype);
  }

  @Override public HomeFragmentPage get() {
    HomeFragmentPage result = new HomeFragmentPage();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HomeFragmentPage object) {
    object.updateManager = updateManager.get();
    object.marketApi = marketApi.get();
    object.utilApi = utilApi.get();
    // Superclass fields are filled after this class's own, through ProjBaseFragment's members
    // binding.
    supertype.injectMembers(object);
  }
}
