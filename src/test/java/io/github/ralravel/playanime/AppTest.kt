/*
 * Drives MainActivity end to end under Robolectric against the local HTTP site from startSite,
 * through the Compose test rule. Each test seeds DataStore, and some also the Room database,
 * before launching the activity. Cards are found by their semantics contentDescription, so
 * shownNames gives the anime names in display order. Network and database results arrive
 * asynchronously, so checks poll for up to five seconds, and the site is stopped after each test.
 */
package io.github.ralravel.playanime

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertCountEquals
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import io.github.ralravel.playanime.di.AppModule
import io.github.ralravel.playanime.localstorage.datastore.DataStoreHandler
import io.github.ralravel.playanime.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app as a user starts it: MainActivity, its component, and the stand-in site. */
@RunWith(AndroidJUnit4::class)
class AppTest {
    /**
     * An empty compose rule hosts no content of its own; it attaches to whatever activity
     * ActivityScenario launches.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit creates a new instance for each test method, so a fresh site is started before every
     * test. The field is nullable so a test can stop the site and start another.
     */
    private var site: HttpServer? = startSite()

    @After
    fun stopSite() {
        // Stops at once; the null check skips a server a test already stopped and did not replace.
        site?.stop(0)
    }

    private fun launch(disclaimerAccepted: Boolean = true): ActivityScenario<MainActivity> {
        // The flag is written before launch so the activity's first DataStore read sees it: false
        // shows the disclaimer, true skips it.
        runBlocking { DataStoreHandler(context).setDisclaimerAccepted(disclaimerAccepted) }
        // Lets the first composition finish before the test queries nodes.
        return ActivityScenario.launch(MainActivity::class.java).also { rule.waitForIdle() }
    }

    /**
     * Polls the semantics tree for up to 5000 ms until a node has this text; waitUntil fails the
     * test on timeout.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Tab items are selectable, which tells the bar item apart from a screen heading with the same
     * title, such as Settings.
     */
    private fun tab(title: String) = rule.onNode(hasText(title) and isSelectable())

    /** The names of the anime cards on screen, in order. */
    private fun shownNames() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription))
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.ContentDescription].first() }

    /**
     * expected receives the whole ordered list, so a test can check order as well as content.
     */
    private fun waitForNames(expected: (List<String>) -> Boolean) =
        rule.waitUntil(5000) { expected(shownNames()) }

    @Test
    fun disclaimerShowsOnFirstStartAndNotAfterAccept() {
        // Accept has to both hide the dialog and persist true, and the wait on DataStore confirms
        // the write before the activity closes.
        val first = launch(disclaimerAccepted = false)
        waitForText("Disclaimer")
        rule.onNodeWithText("Accept").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Disclaimer").assertDoesNotExist()
        rule.waitUntil(5000) { runBlocking { DataStoreHandler(context).disclaimerAccepted.first() } }
        first.close()

        // The second launch does not seed DataStore, so it relies on the stored flag, and the
        // dialog must stay absent.
        val next = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        rule.onNodeWithText("Disclaimer").assertDoesNotExist()
        next.close()
    }

    @Test
    fun tabsOpenTheirScreensAndTheBarFollowsBack() {
        // Dub is the Browse screen's button text, so waiting for it confirms that Browse is shown.
        val scenario = launch()
        tab("Dashboard").assertIsSelected()
        tab("Browse").performClick()
        waitForText("Dub")
        tab("Browse").assertIsSelected()
        tab("Settings").performClick()
        // Two nodes: the tab label and the Settings screen's heading.
        rule.onAllNodesWithText("Settings").assertCountEquals(2)
        tab("Settings").assertIsSelected()
        // The bar pops back to the start destination on each tab tap, so only Dashboard lies below
        // Settings, and Back returns there rather than to Browse.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        tab("Dashboard").assertIsSelected()
        tab("Settings").assertIsNotSelected()
        rule.onAllNodesWithText("Dashboard").assertCountEquals(2)
    }

    @Test
    fun dashboardListsSavedAnimeByNameAndFiltersAsYouType() {
        // Rows go in through the same database provider the app uses, and the database is closed
        // before launch so the app opens its own instance.
        runBlocking {
            val db = AppModule.providePlayAnimeDatabase(context)
            db.playAnimeDao().insertAll(item("River", 1), item("moon b", 2), item("Moon A", 3))
            db.close()
        }
        launch()
        // Uppercase sorts before lowercase here: Moon A (M) and River (R) come before moon b (m),
        // so the names are ordered case-sensitively.
        waitForNames { it == listOf("Moon A", "River", "moon b") }
        rule.onNodeWithText("Search").performClick()
        // The mixed-case mOoN still matches both Moon rows and drops River, so the filter ignores
        // case.
        rule.onNode(hasSetTextAction()).performTextInput("mOoN")
        waitForNames { it == listOf("Moon A", "moon b") }
        rule.onNodeWithText("Close Search").performClick()
        // Closing the search brings all three rows back, in the same order.
        waitForNames { it == listOf("Moon A", "River", "moon b") }
    }

    @Test
    fun browseShowsTheFirstPageAddsTheNextAtTheEndAndSwitchesToDub() {
        launch()
        tab("Browse").performClick()
        // Moon Blade Episode 8 leads the first non-dub home page.
        waitForNames { it.firstOrNull() == "Moon Blade Episode 8" }
        rule.onAllNodesWithText("DUB ·", substring = true).assertCountEquals(0)
        // The second page's last episode is reachable once scrolling to the end loaded it.
        rule.waitUntil(5000) {
            // performScrollToNode throws until the node is among the grid's items, so runCatching
            // retries until the appended second page supplies it.
            runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasContentDescription("Tin Kite Special")) }.isSuccess
        }

        // Switching to dub reloads from page 1, so the first card changes.
        rule.onNodeWithText("Dub").performClick()
        waitForNames { it.firstOrNull() == "Star River Episode 7" }
        // The button now offers the type a click would switch back to.
        rule.onNodeWithText("Sub").assertExists()
        // Neither SUB nor RAW cards remain, so the dub list holds only DUB items.
        rule.onAllNodesWithText("SUB ·", substring = true).assertCountEquals(0)
        rule.onAllNodesWithText("RAW ·", substring = true).assertCountEquals(0)
    }

    @Test
    fun browseSearchNeedsTwoLettersShowsMatchesAndCloseBringsTheHomeListBack() {
        launch()
        tab("Browse").performClick()
        waitForNames { it.firstOrNull() == "Moon Blade Episode 8" }
        rule.onNodeWithText("Search").performClick()
        // A one-letter keyword is refused with a toast. The list stays empty because search mode
        // shows an empty screen until a search runs.
        rule.onNode(hasSetTextAction()).performTextInput("k")
        rule.onNode(hasSetTextAction()).performImeAction()
        assertEquals("Enter 2 or more characters", ShadowToast.getTextOfLatestToast())
        rule.waitForIdle()
        assertTrue(shownNames().isEmpty())

        rule.onNode(hasSetTextAction()).performTextInput("IT")
        rule.onNode(hasSetTextAction()).performImeAction()
        // Some case of it appears in each Tin Kite name, so all three are found, in the site's
        // order.
        waitForNames { it == listOf("Tin Kite Episode 2", "TIN KITE Episode 1", "Tin Kite Special") }

        // A keyword had been searched, so closing reloads the home list from page 1.
        rule.onNodeWithText("Close").performClick()
        waitForNames { it.firstOrNull() == "Moon Blade Episode 8" }
    }

    @Test
    fun browseOffersTryAgainWhileTheSiteIsDown() {
        site?.stop(0)
        // Cleared so stopSite skips the stopped server if the test fails before a new one starts.
        site = null
        launch()
        tab("Browse").performClick()
        waitForText("Try again")
        // The new site uses the same port, so the retry reaches it without any change in the app.
        site = startSite()
        rule.onNodeWithText("Try again").performClick()
        waitForNames { it.firstOrNull() == "Moon Blade Episode 8" }
    }

    @Test
    fun anOpenedEpisodePlaysItsFrameAndIsAddedToAndRemovedFromTheDashboard() {
        val scenario = launch()
        tab("Browse").performClick()
        waitForNames { it.firstOrNull() == "Moon Blade Episode 8" }
        // Tapping a card opens that episode's detail screen.
        rule.onNode(hasContentDescription("Moon Blade Episode 8")).performClick()
        waitForText("Add to Dashboard")
        rule.onNodeWithText("SUB · 2024-05-30").assertExists()
        var webView: WebView? = null
        // onActivity runs on the main thread; findWebView searches the window's view tree.
        scenario.onActivity { webView = findWebView(it.window.decorView) }
        // Robolectric's shadow records the last URL given to the WebView, here the episode's frame
        // page.
        assertEquals("https://localhost:8089/frame/1.html", shadowOf(webView).lastLoadedUrl)

        rule.onNodeWithText("Add to Dashboard").performClick()
        // The button flips once the saved row's LiveData emits the new row.
        waitForText("Remove from Dashboard")
        tab("Dashboard").performClick()
        waitForNames { it == listOf("Moon Blade Episode 8") }

        rule.onNode(hasContentDescription("Moon Blade Episode 8")).performClick()
        waitForText("Remove from Dashboard")
        rule.onNodeWithText("Remove from Dashboard").performClick()
        waitForText("Add to Dashboard")
        // Back returns to the Dashboard, which must now be empty again.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForNames { it.isEmpty() }
        assertTrue(shownNames().isEmpty())
    }

    @Test
    fun anEpisodeTheSiteDoesNotHaveSaysSo() {
        runBlocking {
            val db = AppModule.providePlayAnimeDatabase(context)
            // A saved row whose id, 999, the site does not know.
            db.playAnimeDao().insert(item("Gone", 999))
            db.close()
        }
        launch()
        waitForNames { it == listOf("Gone") }
        rule.onNode(hasContentDescription("Gone")).performClick()
        // Opening the row makes the network lookup fail, and the detail screen reports it.
        waitForText("Could not load this anime")
    }

    /**
     * Depth-first: returns the first WebView found among the children, or null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
