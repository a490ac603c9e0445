/*
 * Recipes for the app-wide objects: a Retrofit client for the site's JSON API, its repository, and
 * the Room database with its DAO. The component's DoubleCheck-wrapped factories call each function
 * once and reuse the result.
 */
package io.github.ralravel.playanime.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabase
import io.github.ralravel.playanime.network.PlayAnimeApi
import io.github.ralravel.playanime.network.PlayAnimeApiRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /** The anime site; the stand-in in stubs/ listens here on this machine. */
    const val BASE_URL = "http://localhost:8089/"

    @Singleton
    @Provides
    fun providePlayAnimeApi(): PlayAnimeApi = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PlayAnimeApi::class.java)

    @Singleton
    @Provides
    fun providePlayAnimeApiRepository(api: PlayAnimeApi) = PlayAnimeApiRepository(api)

    @Singleton
    @Provides
    fun providePlayAnimeDao(db: PlayAnimeDatabase) = db.playAnimeDao()

    @Singleton
    @Provides
    fun providePlayAnimeDatabase(@ApplicationContext app: Context): PlayAnimeDatabase =
        Room.databaseBuilder(app, PlayAnimeDatabase::class.java, "play_anime_database").build()
}
