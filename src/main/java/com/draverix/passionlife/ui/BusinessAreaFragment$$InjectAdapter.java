package com.draverix.passionlife.ui;

import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.ui.base.ProjBaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for BusinessAreaFragment that injects its own members and those of its supertype.
 */
public final class BusinessAreaFragment$$InjectAdapter extends Binding<BusinessAreaFragment>
	implements Provider<BusinessAreaFragment>, MembersInjector<BusinessAreaFragment> {

	/**
	 * Fields needing injections
	 */
	private Binding<MarketApi> marketApi;
	private Binding<ProjBaseFragment> supertype;

	/**
	 * false marks the binding as not a singleton, so every get() builds a new fragment.
	 */
	public BusinessAreaFragment$$InjectAdapter() {
		super(
			"com.draverix.passionlife.ui.BusinessAreaFragment",
			"members/com.draverix.passionlife.ui.BusinessAreaFragment",
			false, BusinessAreaFragment.class);
	}

	/**
	 * Links the binding
	 */
	@Override public void attach(Linker linker) {
		marketApi = (Binding<MarketApi>)linker.requestBinding(
			"com.draverix.passionlife.net.module.market.MarketApi", 
			BusinessAreaFragment.class, getClass().getClassLoader());
		// Requested by its members key so ProjBaseFragment's own injected fields are filled as
		// well.
		supertype = (Binding<ProjBaseFragment>)linker.requestBinding(
			"members/com.draverix.passionlife.ui.base.ProjBaseFragment", 
			BusinessAreaFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Adds the bindings needed to inject members
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(marketApi);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Creates a new instance and injects its members.
	 */
	@Override public BusinessAreaFragment get() {
		BusinessAreaFragment result =new BusinessAreaFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects members of given object
	 */
	@Override public void injectMembers(BusinessAreaFragment object) {
		// The fragment's own field is set first, then the supertype's fields.
		object.marketApi = marketApi.get();
		supertype.injectMembers(object);
	}

}
