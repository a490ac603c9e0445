/*
 * Registers BrowseViewModel in Hilt's view model maps. BindsModule adds the injected instance to a
 * ViewModel map under its class key, and KeyModule adds a constant true under the same key to a
 * Boolean map.
 */
package io.github.ralravel.playanime.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BrowseViewModel_HiltModules {
  private BrowseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BrowseViewModel.class)
    public abstract ViewModel binds(BrowseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BrowseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
