package tech.briretra.store

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherShowsTitleAndSavedCatalogue() {
        // CatalogueRepository shows the saved catalogue at once; the fetch from the unreachable
        // server then fails and keeps it.
        val app = ApplicationProvider.getApplicationContext<StoreApplication>()
        File(app.filesDir, "catalogue.json").writeText(
            """{"success": true, "generatedAt": "2026-01-01", "apps": [
              {"id": "medico", "name": "Medico", "line": "Patient records"},
              {"id": "notes", "name": "Notes", "line": "Lecture notes"}
            ]}"""
        )
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("Store").assertExists()
        compose.onNodeWithText("Medico").assertExists()
        compose.onNodeWithText("Notes").assertExists()
        // the top bar's settings action: the Settings icon ScreenSlotLambda draws
        compose.onNodeWithContentDescription("Settings").assertExists()
    }

    @Test
    fun settingsIconOpensSettings() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("Language").assertExists()
        // the language choices form one selectable group
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.SelectableGroup)).assertExists()
        compose.onNodeWithText("System default").assertExists()
    }
}
