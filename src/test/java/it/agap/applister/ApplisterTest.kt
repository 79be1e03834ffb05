/*
 * Robolectric UI tests that install nine sample packages into the shadow PackageManager, start
 * MainActivity and then drive the list, sorting, highlighting, launching, details dialog, letter
 * index and log through Compose semantics. The samples rule runs before the activity rule, so the
 * app's one-time load sees them, giving ten apps together with the app itself.
 */
package it.agap.applister

import android.content.*
import android.content.pm.*
import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.drawToBitmap
import java.io.File
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ApplisterTest {
    private val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)

    @get:Rule(order = 0)
    val samples = object : ExternalResource() {
        // Each label becomes "org." plus its lowercase reverse, so Bravo gives org.ovarb. Index i
        // sets version 2.i and code 20+i, so alfa gets 2.0 and 20. Only Bravo, at i = 1, is
        // disabled and flagged as system, and no sample declares an activity.
        override fun before() = "alfa Bravo charlie Delta echo Foxtrot golf Hotel Applister".split(" ").forEachIndexed { i, label ->
            val name = "org." + label.reversed().lowercase()
            pm.installPackage(PackageInfo().apply {
                packageName = name; versionName = "2.$i"; longVersionCode = 20L + i
                applicationInfo = ApplicationInfo().apply {
                    nonLocalizedLabel = label; enabled = i != 1; if (i == 1) flags = ApplicationInfo.FLAG_SYSTEM
                }
            })
        }
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun start() {
        rule.waitForIdle()
        // Saves a screenshot of the first screen to target/applister.png; NATIVE mode makes
        // Robolectric draw real pixels.
        File("target/applister.png").outputStream().use { rule.activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun node(text: String) = rule.onNodeWithText(text)

    /**
     * Collects the text of every unmerged node that contains part as a substring; "." picks out
     * the package names of the composed rows.
     */
    private fun texts(part: String) = rule.onAllNodesWithText(part, true, useUnmergedTree = true).fetchSemanticsNodes().map { it.config[Text][0].text }

    @Test
    fun startsOnAppsListingMarkedAppsAndNavigates() {
        rule.onNode(hasText("App") and isSelected()).assertExists()
        rule.onNode(hasText("Bravo") and hasText("org.ovarb") and hasText("Sistema") and hasText("Disattivata")).assertExists()
        node("Log").performClick().assertIsSelected()
        node("1. Caricate 10 app").assertExists()
        node("Info").performClick()
        listOf("Pacchetto: it.agap.applister", "Versione: 1.0", "Codice versione: 1", "SDK target: 34").forEach { node(it).assertExists() }
    }

    @Test
    fun sortsByLabelIgnoringCaseThenPackageOrByPackageBothWays() {
        // Label order ignores case and falls back to the package for equal labels: alfa comes
        // first, then two apps ordered by package, then Bravo.
        assertEquals(listOf("org.afla", "it.agap.applister", "org.retsilppa", "org.ovarb"), texts(".").take(4))
        node("Pacchetto").performClick()
        // The first tap switches to ascending package order; the second tap on the active column
        // reverses it.
        assertEquals(texts(".").sorted(), texts("."))
        node("Pacchetto").performClick()
        assertEquals(texts(".").sortedDescending(), texts("."))
    }

    @Test
    fun tapHighlightsOneRowAndLongPressTogglesSelection() {
        node("alfa").performClick().assertIsSelected()
        node("Bravo").performClick().assertIsSelected()
        node("alfa").assertIsNotSelected()
        node("Bravo").performClick().assertIsNotSelected()
        node("alfa").performTouchInput { longClick() }
        rule.onNode(hasText("alfa") and hasContentDescription("Selezionata")).assertExists()
        node("alfa").performTouchInput { longClick() }
        rule.onNode(hasContentDescription("Selezionata")).assertDoesNotExist()
    }

    @Test
    fun launchStartsTheAppAndLogsTheOutcome() {
        // Only the app itself is launchable, so exactly one Avvia button exists.
        val launch = rule.onNodeWithContentDescription("Avvia").performClick()
        assertEquals("it.agap.applister", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.`package`)
        // With MainActivity removed, the next click finds no launch intent, while the button stays
        // because launchable was fixed at load time.
        pm.removeActivity(ComponentName("it.agap.applister", MainActivity::class.java.name))
        launch.performClick()
        node("Log").performClick()
        assertEquals(listOf("1. Caricate 10 app", "2. Avvio it.agap.applister: avviata", "3. Avvio it.agap.applister: nessun intent di avvio"), texts(". "))
    }

    @Test
    fun detailsShowThePackageInfoAndClose() {
        // The first Dettagli button belongs to alfa, the top row in ascending label order.
        rule.onAllNodesWithContentDescription("Dettagli")[0].performClick()
        listOf("Pacchetto: org.afla", "Versione: 2.0", "Codice versione: 20").forEach { node(it).assertExists() }
        node("Chiudi").performClick()
        node("Versione: 2.0").assertDoesNotExist()
    }

    @Test
    fun letterScrollsToItsSection() {
        // Hotel lies below the rows composed at start; performScrollTo first brings the index's H
        // entry into view.
        node("Hotel").assertDoesNotExist()
        node("H").performScrollTo().performClick()
        node("Hotel").assertIsDisplayed()
    }
}
