/*
 * Tests the Room DAO on an in-memory database, the DatabaseHandler search built on it, and
 * DataStore persistence of the disclaimer flag. The tests show that rows are identified by name:
 * an insert replaces a row of the same name, a delete matches by name alone, and a batch with a
 * repeated name is rejected as a whole.
 */
package io.github.ralravel.playanime

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.github.ralravel.playanime.localstorage.datastore.DataStoreHandler
import io.github.ralravel.playanime.localstorage.db.AnimeDataItem
import io.github.ralravel.playanime.localstorage.db.DatabaseHandler
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabase
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabaseRepository
import io.github.ralravel.playanime.utils.VideoType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LocalStorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * In memory, so every test instance starts empty and nothing persists after close.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, PlayAnimeDatabase::class.java).build()
    private val dao = db.playAnimeDao()

    @After
    fun close() = db.close()

    @Test
    fun insertAllOfABatchWithADuplicateNameKeepsNoneOfIt() = runBlocking {
        // The third row repeats Moon 1, so the batch breaks the name constraint. Room runs the
        // insert in one transaction, so Moon 2 is rolled back too.
        assertThrows(SQLiteConstraintException::class.java) {
            runBlocking { dao.insertAll(item("Moon 1"), item("Moon 2", 2), item("Moon 1", 3)) }
        }
        assertEquals(emptyList<AnimeDataItem>(), dao.getAll())
    }

    @Test
    fun insertReplacesByNameDeleteRemovesByNameAndGetAllIsOrderedByName() = runBlocking {
        dao.insertAll(item("River", 1), item("Moon 2", 2), item("Moon 1", 3))
        // Same name with a new id and type: the Moon 2 row is replaced, not added.
        dao.insert(item("Moon 2", 9, VideoType.DUB))
        // Id 42 differs from River's id 1, yet River is removed, so delete matches on the name.
        dao.delete(item("River", 42))
        // The order Moon 1 then Moon 2 shows that getAll sorts by name.
        assertEquals(listOf(item("Moon 1", 3), item("Moon 2", 9, VideoType.DUB)), dao.getAll())
    }

    @Test
    fun searchMatchesNamesContainingTheTextIgnoringCase() = runBlocking {
        dao.insertAll(item("Moon Blade 2", 1), item("River", 2), item("new moon", 3))
        val handler = DatabaseHandler(PlayAnimeDatabaseRepository(dao))
        // River drops out; the other two contain moon in some case.
        assertEquals(listOf("Moon Blade 2", "new moon"), handler.findAllByName("mOoN").map { it.name })
    }

    @Test
    fun findByNameEmitsTheRowThenNullAfterDelete() {
        val seen = mutableListOf<AnimeDataItem?>()
        // observeForever needs no lifecycle owner; every emission is appended so the sequence can
        // be checked.
        dao.findByName("Moon").observeForever { seen += it }
        runBlocking { dao.insert(item("Moon")) }
        // Room posts LiveData results to the main looper, so awaitMain idles the looper until they
        // arrive.
        awaitMain { seen.lastOrNull() == item("Moon") }
        runBlocking { dao.delete(item("Moon")) }
        awaitMain { seen.last() == null }
    }

    @Test
    fun disclaimerAcceptanceIsReadBackByANewDataStoreHandler() = runBlocking {
        DataStoreHandler(context).setDisclaimerAccepted(true)
        // A second handler reads what the first one wrote, so the flag is persisted, not held in
        // one instance.
        assertTrue(DataStoreHandler(context).disclaimerAccepted.first())
    }
}
