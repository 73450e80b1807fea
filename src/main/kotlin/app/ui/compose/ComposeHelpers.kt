@file:JvmName("ComposeHelpers")

package app.ui.compose

import android.content.SharedPreferences
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.screens.DetailDestination
import app.screens.Destination
import app.screens.FeedFilter
import app.screens.MainDestination
import app.screens.SettingsScreenContent
import app.screens.SettingsSectionCallback
import app.screens.SettingsSingleton
import app.screens.StateSetter
import app.screens.TabSelectionAction
import app.store.AppInfo
import app.store.AppInstaller
import app.store.InstallState
import app.store.AppStatus
import app.store.DownloadingState
import app.store.FailedState
import app.store.InstallViewModel
import app.store.InstalledApp
import app.store.QueuedState
import kotlinx.coroutines.CoroutineScope
import tech.briretra.store.R
import java.util.Locale

/**
 * The screen host. Holds where the user is (feed, an app's details, settings) and the feed's
 * filter; opens the tab the activity was started with (TabSelectionAction, then clearTab), asks
 * the notification question once, and while an install waits for the install permission shows a
 * prompt whose action opens the install-sources settings.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppScreen(
    viewModel: InstallViewModel,
    openTab: String?,
    clearTab: () -> Unit,
    askNotifications: () -> Unit,
    openInstallSettings: () -> Unit,
) {
    val destination = remember { mutableStateOf<Destination>(MainDestination.INSTANCE) }
    val filter = remember { mutableStateOf(FeedFilter.FOR_YOU) }
    if (openTab != null) {
        LaunchedEffect(openTab) {
            val select = TabSelectionAction(openTab, clearTab, filter, destination, null)
            (select as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
    LaunchedEffect(Unit) { askNotifications() }

    val current = destination.value
    val toFeed = remember { { destination.value = MainDestination.INSTANCE } }
    val toSettings = remember { { destination.value = SettingsSingleton.INSTANCE } }
    when (current) {
        is DetailDestination -> {
            BackHandler(onBack = toFeed)
            val details = remember(current.id) {
                SettingsSectionCallback(viewModel, current.id, toFeed, toSettings, askNotifications, 0, 0)
            }
            (details as @Composable () -> Unit)()
        }
        is SettingsSingleton -> {
            BackHandler(onBack = toFeed)
            SettingsScreen(viewModel, toFeed)
        }
        else -> {
            val feed = remember(filter.value) {
                SettingsSectionCallback(viewModel, filter.value, StateSetter(filter, 1), StateSetter(destination, 2), toSettings, 0)
            }
            (feed as @Composable () -> Unit)()
        }
    }

    // One app (install) or a list of apps (update all) may be parked.
    val parked by viewModel.installError.collectAsState()
    val apps = (parked as? List<*> ?: listOfNotNull(parked)).map { it as AppInfo }
    if (apps.isNotEmpty()) {
        AlertDialog(
            onDismissRequest = { viewModel.installError.value = null },
            title = { Text(stringResource(R.string.install_permission_title)) },
            text = {
                val hindi = isHindi()
                Text(stringResource(R.string.install_permission_text, apps.joinToString { it.localizedName(hindi) }))
            },
            confirmButton = { TextButton(onClick = openInstallSettings) { Text(stringResource(R.string.open_settings)) } },
            dismissButton = {
                TextButton(onClick = { viewModel.installError.value = null }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}

/** The settings screen: a top bar with back, and SettingsScreenContent with the stored preferences. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SettingsScreen(viewModel: InstallViewModel, onBack: () -> Unit) {
    val prefs = viewModel.prefs.sharedPreferences
    val role = viewModel.role.collectAsState()
    val loading = viewModel.loading.collectAsState()
    val wifiOnly = remember { mutableStateOf(prefs.getBoolean("wifiOnlyBig", true)) }
    val autoUpdate = remember { mutableStateOf(prefs.getBoolean("autoUpdate", false)) }
    val notifyUpdates = remember { mutableStateOf(prefs.getBoolean("notifyUpdates", true)) }
    val lang = AppCompatDelegate.getApplicationLocales().toLanguageTags()
    val content = remember(viewModel, lang) {
        SettingsScreenContent(viewModel, role, lang, wifiOnly, autoUpdate, notifyUpdates, { viewModel.loadCatalogue() }, loading)
    }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(stringResource(R.string.content_desc_settings)) },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.content_desc_back))
                }
            },
        )
    }) { padding -> (content as @Composable (PaddingValues) -> Unit)(padding) }
}

/** Whether the app shows Hindi: the application locale, else the configuration's. */
@Composable
fun isHindi(): Boolean {
    val tags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
    val language = if (tags.isEmpty()) Locale.getDefault().language else tags.substringBefore(',').substringBefore('-')
    return language == "hi"
}

/**
 * One row of the feed: the app's name and line in the current language, and its live state
 * (queued or waiting for Wi-Fi, downloading with progress, failed with its message). A tap opens
 * the details.
 */
@Composable
fun AppListItem(
    viewModel: InstallViewModel,
    app: AppInfo,
    installed: Map<*, *>,
    status: AppStatus?,
    showCategory: Boolean,
    onClick: () -> Unit,
) {
    val hindi = isHindi()
    val line = if (hindi && app.lineHi != null) app.lineHi else app.line
    val installedApp = app.androidFile?.let { installed[it.packageName] as InstalledApp? }
    val state = AppInstaller.statusOf(app, installedApp, viewModel.sdkVersion)
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        overlineContent = if (showCategory) ({ Text(app.category ?: "") }) else null,
        headlineContent = { Text(app.localizedName(hindi)) },
        supportingContent = {
            Column {
                if (line != null) Text(line)
                when (status) {
                    is QueuedState -> Text(stringResource(if (status.waitingForWifi) R.string.state_waiting_wifi else R.string.state_queued))
                    is DownloadingState -> {
                        val percent = if (status.total > 0) (status.done * 100 / status.total).toInt() else 0
                        Text(stringResource(R.string.state_downloading, percent))
                        LinearProgressIndicator(progress = { percent / 100f }, modifier = Modifier.fillMaxWidth())
                    }
                    is FailedState -> Text(status.message, color = MaterialTheme.colorScheme.error)
                    else -> {}
                }
            }
        },
        trailingContent = {
            when (state) {
                InstallState.UPDATE -> Text(stringResource(R.string.status_update))
                InstallState.INSTALLED -> Text(stringResource(R.string.status_installed))
                else -> {}
            }
        },
    )
}

/** A title over its value, as the details screen's rows show them. */
@Composable
fun TitleSubtitle(title: String, subtitle: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text(title, style = MaterialTheme.typography.labelMedium)
        Text(subtitle, style = MaterialTheme.typography.bodyLarge)
    }
}

/** A titled section whose body is content. */
@Composable
fun DescriptionText(title: String, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        content()
    }
}

/** An icon before a text, as a message. */
@Composable
fun IconTextRow(icon: ImageVector, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(icon, contentDescription = null)
        Text(text)
    }
}

/** The content in the middle of the whole space. */
@Composable
fun CenteredBox(content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center, content = content)
}

/** A size in bytes as people read it: 532 B, 12.4 KB, 48.0 MB, 1.2 GB. */
fun formatBytes(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}

/** The Android release name for an API level, e.g. 26 → "8.0", 33 → "13"; unknown levels show "API n". */
fun androidVersionName(sdk: Int): String = when (sdk) {
    21 -> "5.0"; 22 -> "5.1"; 23 -> "6.0"; 24 -> "7.0"; 25 -> "7.1"; 26 -> "8.0"; 27 -> "8.1"
    28 -> "9"; 29 -> "10"; 30 -> "11"; 31 -> "12"; 32 -> "12L"; 33 -> "13"; 34 -> "14"; 35 -> "15"; 36 -> "16"
    else -> "API $sdk"
}
