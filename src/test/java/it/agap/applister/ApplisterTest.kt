package it.agap.applister

import android.content.ComponentName
import android.graphics.drawable.ColorDrawable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplisterTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var scenario: androidx.test.core.app.ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        scenario = launch()
    }

    @org.junit.After
    fun tearDown() = scenario.close()

    private fun texts(text: String) =
        rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().map { it.config[SemanticsProperties.Text][0].text }

    @Test
    fun startsOnAppsAndNavigatesToLogAndInfo() {
        rule.onNode(hasText("App") and isSelected()).assertExists()
        rule.onNodeWithText("Pacchetto").assertExists()
        rule.onNodeWithText("Log").performClick().assertIsSelected()
        rule.onNodeWithText("1. Caricate 13 app").assertExists()
        rule.onNodeWithText("Info").performClick()
        listOf("Pacchetto: it.agap.applister", "Versione: 1.0", "Codice versione: 1", "SDK target: 34").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun listsAppsWithSystemAndDisabledMarks() {
        rule.onNode(hasText("Bravo") and hasText("org.ovarb") and hasText("Sistema")).assertExists()
        rule.onNode(hasText("charlie") and hasText("org.eilrahc") and hasText("Disattivata")).assertExists()
    }

    @Test
    fun sortsByLabelIgnoringCaseThenByPackageBothWays() {
        assertEquals(listOf("org.afla", "it.agap.applister", "org.ovarb", "org.eilrahc"), texts(".").take(4))
        rule.onNodeWithText("Pacchetto").performClick()
        assertEquals(texts(".").sorted(), texts("."))
        rule.onNodeWithText("Pacchetto").performClick()
        assertEquals(texts(".").sortedDescending(), texts("."))
    }

    @Test
    fun labelThenPackageComparatorBreaksTiesByPackage() {
        val apps = listOf("b" to "beta", "c" to "Alpha", "a" to "Beta").map { InstalledApp(it.first, it.second, ColorDrawable(), false, true, false) }
        assertEquals(listOf("c", "a", "b"), apps.sortedWith(LabelThenPackageComparator(LabelComparator())).map { it.packageName })
    }

    @Test
    fun tapHighlightsOneRowAndTapAgainClears() {
        rule.onNodeWithText("alfa").performClick().assertIsSelected()
        rule.onNodeWithText("Bravo").performClick().assertIsSelected()
        rule.onNodeWithText("alfa").assertIsNotSelected()
        rule.onNodeWithText("Bravo").performClick().assertIsNotSelected()
    }

    @Test
    fun longPressTogglesSelection() {
        rule.onNodeWithText("alfa").performTouchInput { longClick() }
        rule.onNode(hasText("alfa") and hasContentDescription("Selezionata")).assertExists()
        rule.onNodeWithText("alfa").performTouchInput { longClick() }
        rule.onNode(hasContentDescription("Selezionata")).assertDoesNotExist()
    }

    @Test
    fun launchStartsTheAppAndLogsTheOutcome() {
        rule.onAllNodesWithContentDescription("Avvia")[0].performClick()
        assertEquals("org.afla", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.`package`)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).removeActivity(ComponentName("org.afla", "org.afla.Main"))
        rule.onAllNodesWithContentDescription("Avvia")[0].performClick()
        rule.onNodeWithText("Log").performClick()
        assertEquals(listOf("1. Caricate 13 app", "2. Avvio org.afla: avviata", "3. Avvio org.afla: nessun intent di avvio"), texts(". "))
    }

    @Test
    fun detailsShowThePackageInfoAndClose() {
        rule.onAllNodesWithContentDescription("Dettagli")[0].performClick()
        listOf("Pacchetto: org.afla", "Versione: 2.0", "Codice versione: 20").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Chiudi").performClick()
        rule.onNodeWithText("Versione: 2.0").assertDoesNotExist()
    }

    @Test
    fun letterScrollsToItsSection() {
        rule.onNodeWithText("Lima").assertDoesNotExist()
        rule.onNodeWithText("L").performScrollTo().performClick()
        rule.onNodeWithText("Lima").assertIsDisplayed()
    }
}
