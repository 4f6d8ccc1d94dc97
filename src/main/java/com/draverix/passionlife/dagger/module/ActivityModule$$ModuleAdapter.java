/*
 * Describes ActivityModule to the Dagger 1 runtime: two activity classes are listed for members
 * injection, with no includes and no provider methods. newModule creates the module through its
 * no-argument constructor.
 */
package com.draverix.passionlife.dagger.module;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each key has the form "members/" plus a class name, one for each class in the module's injects
   * list.
   */
  private static final String[] INJECTS = {
      "members/com.draverix.passionlife.ui.FastBalanceActivity",
      "members/com.draverix.passionlife.ui.PropertyFee"
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public ActivityModule$$ModuleAdapter() {
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES/*includes*/,
        false /*library*/,
        true /*seed*/);
  }

  @Override
  public ActivityModule newModule() {
    return new ActivityModule();
  }
}
