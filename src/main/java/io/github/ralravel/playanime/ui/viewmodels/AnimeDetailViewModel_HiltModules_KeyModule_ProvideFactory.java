/*
 * Exposes KeyModule's constant true entry for AnimeDetailViewModel as a Dagger factory. The
 * factory holds no state, so create returns one shared instance, which the nested holder class
 * builds on first access.
 */
package io.github.ralravel.playanime.ui.viewmodels;

import dagger.internal.Factory;

public final class AnimeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AnimeDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AnimeDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AnimeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnimeDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
