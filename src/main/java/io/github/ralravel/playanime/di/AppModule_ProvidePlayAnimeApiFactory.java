/*
 * Supplies the app's PlayAnimeApi by calling AppModule.INSTANCE and failing at once if the module
 * returns null. The factory holds no state, so every create() call returns one shared instance.
 */
package io.github.ralravel.playanime.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.ralravel.playanime.network.PlayAnimeApi;

public final class AppModule_ProvidePlayAnimeApiFactory implements Factory<PlayAnimeApi> {
  @Override
  public PlayAnimeApi get() {
    return providePlayAnimeApi();
  }

  public static AppModule_ProvidePlayAnimeApiFactory create() {
    // The holder class is initialised on the first create() call, so the JVM builds the shared
    // factory once and only when it is first needed.
    return InstanceHolder.INSTANCE;
  }

  public static PlayAnimeApi providePlayAnimeApi() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlayAnimeApi());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidePlayAnimeApiFactory INSTANCE = new AppModule_ProvidePlayAnimeApiFactory();
  }
}
