package com.draverix.passionlife.ui;

import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Dagger binding that provides and injects {@link PropertyFee}. */
public final class PropertyFee$$InjectAdapter extends Binding<PropertyFee>
    implements Provider<PropertyFee>, MembersInjector<PropertyFee> {
  private Binding<MarketApi> marketApi;
  private Binding<ProjBaseActivity> supertype;

  /**
   * NOT_SINGLETON means each get() builds a fresh PropertyFee.
   */
  public PropertyFee$$InjectAdapter() {
    super("com.draverix.passionlife.ui.PropertyFee",
        "members/com.draverix.passionlife.ui.PropertyFee", NOT_SINGLETON,
        PropertyFee.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    marketApi = (Binding<MarketApi>) linker.requestBinding(
        "com.draverix.passionlife.net.module.market.MarketApi", 
        PropertyFee.class, getClass().getClassLoader());
    // Requests the members binding of ProjBaseActivity so that fields declared in the superclass
    // are injected too.
    supertype = (Binding<ProjBaseActivity>) linker.requestBinding(
        "members/com.draverix.passionlife.ui.base.ProjBaseActivity",
        PropertyFee.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set only. PropertyFee is built with its no-argument constructor, so
    // construction depends on nothing.
    injectMembersBindings.add(marketApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PropertyFee>}.
   */
  @Override
  public PropertyFee get() {
    PropertyFee result = new PropertyFee();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<PropertyFee>}.
   */
  @Override
  public void injectMembers(PropertyFee object) {
    // Fills its own field first, then the superclass fields through supertype.
    object.marketApi = marketApi.get();
    supertype.injectMembers(object);
  }

}
