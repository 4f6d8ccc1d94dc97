package com.draverix.passionlife.ui;

import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.ui.base.ProjBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation which defines how to obtain an instance
 * of the annotated classes and also injects declared {@code @Inject} fields.
 */
public final class SuperMarketFragment$$InjectAdapter extends Binding<SuperMarketFragment>
implements Provider<SuperMarketFragment>, MembersInjector<SuperMarketFragment> {
  private Binding<MarketApi> marketApi;
  private Binding<ProjBaseFragment> supertype;

  public SuperMarketFragment$$InjectAdapter() {
    // Provider key is the class name, members key adds "members/", and false marks the binding as
    // not a singleton.
    super("com.draverix.passionlife.ui.SuperMarketFragment", "members/com.draverix.passionlife.ui.SuperMarketFragment", false, SuperMarketFragment.class);
  }

  /**
   * Links injectable fields to their injection dependencies.
   *
   * @param linker is used to request bindings.
   */
  @Override public void attach(Linker linker) {
    this.marketApi = (Binding<MarketApi>) linker.requestBinding("com.draverix.passionlife.net.module.market.MarketApi", SuperMarketFragment.class, getClass().getClassLoader());
    // Binding for ProjBaseFragment's own injected fields, requested without requiring it to have any.
    this.supertype = (Binding<ProjBaseFragment>) linker.requestBinding("members/com.draverix.passionlife.ui.base.ProjBaseFragment", SuperMarketFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds all dependencies to the provided sets.
   *
   * @param getBindings set to add dependencies used to construct this injector.
   * @param injectMembersBindings set to add dependencies used to inject fields of this injector.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor injection, so both are member-injection dependencies.
    injectMembersBindings.add(marketApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new instance of the constructor.
   */
  @Override public SuperMarketFragment get() {
    // Builds with the no-argument constructor, then fills the injected fields.
    SuperMarketFragment result = new SuperMarketFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects using a delegate that has already been created.
   *
   * @param object that needs to be injected.
   */
  @Override public void injectMembers(SuperMarketFragment object) {
    // This class's field is set first, then ProjBaseFragment's fields.
    object.marketApi = marketApi.get();
    supertype.injectMembers(object);
  }

}
