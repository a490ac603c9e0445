/*
 * Builds a PlayAnimeApiRepository from a PlayAnimeApi. get() pulls the api from its provider and
 * passes it to AppModule.INSTANCE.providePlayAnimeApiRepository. The static method lets callers
 * that already hold an api skip the provider.
 */
package io.github.ralravel.playanime.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.ralravel.playanime.network.PlayAnimeApi;
import io.github.ralravel.playanime.network.PlayAnimeApiRepository;

import javax.inject.Provider;

public final class AppModule_ProvidePlayAnimeApiRepositoryFactory implements Factory<PlayAnimeApiRepository> {
  private final Provider<PlayAnimeApi> apiProvider;

  public AppModule_ProvidePlayAnimeApiRepositoryFactory(Provider<PlayAnimeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlayAnimeApiRepository get() {
    // The api is fetched from the provider on each call, and this class caches no repository, so
    // each get() asks the module again.
    return providePlayAnimeApiRepository(apiProvider.get());
  }

  public static AppModule_ProvidePlayAnimeApiRepositoryFactory create(
      Provider<PlayAnimeApi> apiProvider) {
    return new AppModule_ProvidePlayAnimeApiRepositoryFactory(apiProvider);
  }

  public static PlayAnimeApiRepository providePlayAnimeApiRepository(PlayAnimeApi api) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // null never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlayAnimeApiRepository(api));
  }
}
