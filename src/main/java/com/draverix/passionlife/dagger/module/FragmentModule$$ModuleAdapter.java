/*
 * Describes FragmentModule to the Dagger 1 runtime without reflection. Five fragment classes are
 * listed for members injection, and there are no includes, static injections or provider methods.
 * newModule builds the module with its no-argument constructor.
 */
package com.draverix.passionlife.dagger.module;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link FragmentModule}.
 */
public final class FragmentModule$$ModuleAdapter extends ModuleAdapter<FragmentModule> {
  /**
   * Each key is "members/" plus a fragment's full class name, and the order matches the module's
   * injects list.
   */
  private static final String[] INJECTS = {
      "members/com.draverix.passionlife.ui.SuperMarketFragment",
      "members/com.draverix.passionlife.ui.HomeFragmentPage",
      "members/com.draverix.passionlife.ui.AboutMeFragmentPage",
      "members/com.draverix.passionlife.ui.PassionDebugToolFragment",
      "members/com.draverix.passionlife.ui.BusinessAreaFragment"
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public FragmentModule$$ModuleAdapter() {
    super(FragmentModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES/*includes*/,
        false /*library*/,
        true /*seed*/);
  }

  @Override
  public FragmentModule newModule() {
    return new FragmentModule();
  }
}
