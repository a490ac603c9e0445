/*
 * Checks the repository, built the way AppModule builds it, against the local site, so the real
 * API client and the site's paging, dub filter, search and lookup are all exercised. The site is
 * started once for the whole class and stopped after all tests.
 */
package io.github.ralravel.playanime

import com.sun.net.httpserver.HttpServer
import io.github.ralravel.playanime.di.AppModule
import io.github.ralravel.playanime.utils.VideoType
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.HttpException

/** The real repository, built as AppModule builds it, against the stand-in site. */
class PlayAnimeApiRepositoryTest {
    companion object {
        /**
         * lateinit, assigned in start before any test runs.
         */
        private lateinit var site: HttpServer

        @BeforeClass
        @JvmStatic
        fun start() {
            site = startSite()
        }

        @AfterClass
        @JvmStatic
        fun stop() = site.stop(0)
    }

    /**
     * Uses AppModule's base URL, the same one whose port startSite uses, so the client reaches the
     * test site.
     */
    private val repository = AppModule.providePlayAnimeApiRepository(AppModule.providePlayAnimeApi())

    @Test
    fun pagesDifferAndThePagePastTheEndIsEmpty() = runBlocking {
        val first = repository.getAnimePage(1, dub = false)
        val second = repository.getAnimePage(2, dub = false)
        assertTrue(first.isNotEmpty() && second.isNotEmpty())
        // No item of page 1 appears on page 2, so the pages do not overlap.
        assertTrue(first.none { it in second })
        // Page 3 is past the last page and comes back empty, the signal BrowseViewModel treats as
        // the end of the list.
        assertEquals(emptyList<Any>(), repository.getAnimePage(3, dub = false))
    }

    @Test
    fun dubAndSubPagesHoldOnlyTheirTypes() = runBlocking {
        assertEquals(setOf(VideoType.DUB), repository.getAnimePage(1, dub = true).map { it.videoType }.toSet())
        // Non-dub pages mix SUB and RAW items but hold no DUB.
        assertEquals(setOf(VideoType.SUB, VideoType.RAW), repository.getAnimePage(1, dub = false).map { it.videoType }.toSet())
    }

    @Test
    fun searchMatchesIgnoringCase() = runBlocking {
        val found = repository.searchAnime("tIn KiTe", 1).map { it.name }
        // Results keep the site's order, not name order.
        assertEquals(listOf("Tin Kite Episode 2", "TIN KITE Episode 1", "Tin Kite Special"), found)
    }

    @Test
    fun anEpisodeIsFoundByIdAndAnUnknownIdFails() = runBlocking {
        assertEquals("Clockwork Meadow Episode 4", repository.getAnime(5).name)
        // An unknown id surfaces as Retrofit's HttpException with a non-200 code, which
        // AnimeDetailViewModel turns into loadFailed.
        val error = assertThrows(HttpException::class.java) { runBlocking { repository.getAnime(999) } }
        assertNotEquals(200, error.code())
    }
}
