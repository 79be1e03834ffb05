/*
 * Lists the installed apps in a Compose UI with three bottom-bar destinations: a sortable app
 * list, a numbered event log and the app's own package data. ApplisterApp owns the current
 * destination and the log list, and hands AppsScreen a callback that appends lines to that list.
 * AppsScreen loads the apps once from the PackageManager, sorts them and builds a letter index,
 * then draws each row through AppRow. AppRow's tap, long-press, launch and details callbacks write
 * back into AppsScreen's state. The load count and each launch outcome reach the log only through
 * that callback.
 */
package it.agap.applister

import android.content.ActivityNotFoundException
import android.content.pm.ApplicationInfo
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.graphics.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.*
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import java.text.DateFormat
import kotlinx.coroutines.launch

/** Log lines are numbered, so each key is unique. */
@Composable
fun ApplisterApp() {
    // Starts on APPS, so the app list is the first screen shown.
    var destination by remember { mutableStateOf(AppDestination.APPS) }
    val log = remember { mutableStateListOf<String>() }
    Scaffold(bottomBar = {
        NavigationBar {
            // One item per destination, marked selected when it equals the current one; tapping it
            // sets the destination, which swaps the body below.
            AppDestination.entries.forEach {
                NavigationBarItem(it == destination, { destination = it }, { Icon(painterResource(it.icon), null) }, label = { Text(it.label) })
            }
        }
    }) { padding ->
        Column(Modifier.padding(padding)) {
            when (destination) {
                // The prefix is the size before the append plus one, so lines are numbered from 1
                // in arrival order; for example, an empty log turns the load message into "1.
                // Caricate N app".
                AppDestination.APPS -> AppsScreen { log += "${log.size + 1}. $it" }
                AppDestination.LOG -> LazyColumn {
                    items(log.size, logScreenItemKeyLookup(log) { it }, logScreenContentTypeLookup(log, LogScreenDefaultContentType), logScreenItemContent(log))
                }
                // Reads the running app's own package on each composition of this branch;
                // applicationInfo is forced non-null with !!.
                AppDestination.INFO -> LocalContext.current.run { packageManager.getPackageInfo(packageName, 0) }
                    .run { OwnAppInfo(packageName, versionName.orEmpty(), longVersionCode, applicationInfo!!.targetSdkVersion) }
                    .run {
                        Text("Pacchetto: $packageName")
                        Text("Versione: $versionName")
                        Text("Codice versione: $versionCode")
                        Text("SDK target: $targetSdk")
                    }
            }
        }
    }
}

@Composable
fun AppsScreen(log: (String) -> Unit) {
    val context = LocalContext.current
    val pm = context.packageManager
    // Sort state: a tap on the active column header flips the direction.
    var column by remember { mutableStateOf(SortColumn.APP) }
    var ascending by remember { mutableStateOf(true) }
    // Holds at most one package name, which a tap toggles, while selected is a set grown and
    // shrunk by long presses; both are keyed by package name, so they survive re-sorting.
    var highlighted by remember { mutableStateOf<String?>(null) }
    var selected by remember { mutableStateOf(setOf<String>()) }
    // A non-null value opens the dialog at the end of this function.
    var details by remember { mutableStateOf<AppDetails?>(null) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Starts with an empty list and fills it once from a coroutine on first composition, so the
    // first frame has no rows; launchable records whether a launch intent existed at load time,
    // and the count is logged only after value is set.
    val apps by produceState(emptyList<InstalledApp>()) {
        value = pm.getInstalledApplications(0).map {
            InstalledApp(it.packageName, it.loadLabel(pm).toString(), it.loadIcon(pm), it.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                it.enabled, pm.getLaunchIntentForPackage(it.packageName) != null)
        }
        log("Caricate ${value.size} app")
    }
    // APP sorts through LabelThenPackageComparator and the other column by package name alone;
    // reversing the comparator flips both keys for descending order.
    val comparator = if (column == SortColumn.APP) LabelThenPackageComparator(LabelComparator()) else compareBy { it.packageName }
    // Re-sorts only when the list, the column or the direction changes.
    val sorted = remember(apps, column, ascending) { apps.sortedWith(if (ascending) comparator else comparator.reversed()) }
    val sections = remember(sorted, column) {
        // Pairs the uppercased first character of each row's sort key (a space for an empty key)
        // with its index, and distinctBy keeps only the first index per letter; for example,
        // labels alfa, Applister, Bravo give [(A, 0), (B, 2)].
        sorted.mapIndexed { i, app -> ((if (column == SortColumn.APP) app.label else app.packageName).firstOrNull() ?: ' ').uppercaseChar() to i }
            .distinctBy { it.first }
    }
    Row {
        // Tapping another column switches to it and resets to ascending; the also block sets
        // ascending before column is assigned.
        SortColumn.entries.forEach { c ->
            TextButton({ if (c == column) ascending = !ascending else column = c.also { ascending = true } }) {
                Text(c.label)
                // The arrow appears only on the active column and points the way of the current
                // direction.
                if (c == column) Icon(painterResource(if (ascending) R.drawable.ic_arrow_upward else R.drawable.ic_arrow_downward), null)
            }
        }
    }
    Row {
        // Rows are keyed by package name. The lambdas passed in are, in order: the highlight
        // setter, a selection toggle that ignores null, the launch callback and the details
        // callback.
        LazyColumn(Modifier.weight(1f), listState) {
            items(sorted.size, appsScreenItemKeyLookup(sorted) { it.packageName }, appsScreenContentTypeLookup(sorted, AppsScreenDefaultContentType),
                appsScreenItemContent(sorted, highlighted, selected, { highlighted = it },
                    { p -> if (p != null) selected = if (p in selected) selected - p else selected + p },
                    { app ->
                        val intent = pm.getLaunchIntentForPackage(app.packageName)
                        // Asks for the launch intent again at click time, so a package that has
                        // lost its launcher since the load logs "nessun intent di avvio". An
                        // ActivityNotFoundException from startActivity logs "attività non trovata"
                        // instead of propagating.
                        log("Avvio ${app.packageName}: " + try {
                            if (intent == null) "nessun intent di avvio" else "avviata".also { context.startActivity(intent) }
                        } catch (e: ActivityNotFoundException) {
                            "attività non trovata"
                        })
                    },
                    { app ->
                        val time = DateFormat.getInstance()
                        // Builds the dialog fields from a fresh getPackageInfo lookup; install and
                        // update times are formatted with DateFormat's default locale format.
                        details = pm.getPackageInfo(app.packageName, 0).run {
                            AppDetails(listOf("Pacchetto" to packageName, "Versione" to "$versionName", "Codice versione" to "$longVersionCode",
                                "SDK minimo" to "${applicationInfo?.minSdkVersion}", "SDK target" to "${applicationInfo?.targetSdkVersion}",
                                "Installata" to time.format(firstInstallTime), "Aggiornata" to time.format(lastUpdateTime),
                            ).map { (label, value) -> AppDetailField(label, value) })
                        }
                    }))
        }
        // Letter index beside the list, made scrollable so it still works when more letters exist
        // than fit; each tap launches scrollToSection in the composition's coroutine scope with
        // the tapped section's position.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            sections.forEachIndexed { i, (letter, _) ->
                Text("$letter", Modifier.clickable { scope.launch { scrollToSection(listState, sections, i) } }.padding(horizontal = 8.dp))
            }
        }
    }
    // Both dismissing and pressing Chiudi clear details, which removes the dialog.
    details?.let {
        AlertDialog({ details = null }, { TextButton({ details = null }) { Text("Chiudi") } },
            text = { Column { it.fields.forEach { field -> Text("${field.label}: ${field.value}") } } })
    }
}

/**
 * Draws one app row. A tap calls onHighlight with null when the row is already highlighted and
 * with its package otherwise, so only one row stays highlighted; a long press passes the package
 * to onToggleSelection. The semantics selected flag mirrors the highlight, while selection shows
 * only as the check icon. Icon conversion is remembered per drawable, and the play button follows
 * launchable as recorded at load time.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppRow(
    app: InstalledApp,
    highlighted: Boolean,
    selected: Boolean,
    onHighlight: (String?) -> Unit,
    onToggleSelection: (String?) -> Unit,
    onLaunch: (InstalledApp) -> Unit,
    onShowDetails: (InstalledApp) -> Unit,
) {
    Row(
        Modifier.background(if (highlighted) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
            .semantics { this.selected = highlighted }
            .combinedClickable(onLongClick = { onToggleSelection(app.packageName) }) { onHighlight(if (highlighted) null else app.packageName) }
            .padding(8.dp),
    ) {
        Image(remember(app.icon) { app.icon.toBitmap().asImageBitmap() }, null, Modifier.size(40.dp))
        Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(app.label)
            Text(app.packageName)
            if (app.isSystem) Text("Sistema")
            if (!app.enabled) Text("Disattivata")
        }
        if (selected) Icon(painterResource(R.drawable.ic_check_circle), "Selezionata")
        if (app.launchable) IconButton({ onLaunch(app) }) { Icon(painterResource(R.drawable.ic_play_arrow), "Avvia") }
        IconButton({ onShowDetails(app) }) { Icon(painterResource(R.drawable.ic_info), "Dettagli") }
    }
}
