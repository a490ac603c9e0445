/*
 * Persists whether the user accepted the disclaimer in a Preferences DataStore and exposes that
 * value as a Flow for readers.
 */
package io.github.ralravel.playanime.localstorage.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

// One DataStore for the whole app, whichever handler reads it.
private val Context.dataStore by preferencesDataStore(name = "settings")

@Singleton
class DataStoreHandler @Inject constructor(@ApplicationContext private val context: Context) {
    private val disclaimerAcceptedKey = booleanPreferencesKey("disclaimer_accepted")

    // Emits false until a value has been stored, then emits again on every change to the settings
    // file.
    val disclaimerAccepted: Flow<Boolean> =
        context.dataStore.data.map { it[disclaimerAcceptedKey] ?: false }

    // edit is an atomic read-modify-write that suspends until the change has been written to disk.
    suspend fun setDisclaimerAccepted(accepted: Boolean) {
        context.dataStore.edit { it[disclaimerAcceptedKey] = accepted }
    }
}
