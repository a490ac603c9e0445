/*
 * Registers AnimeDetailViewModel with Hilt's view model multibindings. BindsModule puts the
 * injected instance into a ViewModel map keyed by its class. KeyModule adds a constant true under
 * the same class key to a separate Boolean map.
 */
package io.github.ralravel.playanime.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AnimeDetailViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated, because it only groups the
   * two modules.
   */
  private AnimeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AnimeDetailViewModel.class)
    public abstract ViewModel binds(AnimeDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AnimeDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
