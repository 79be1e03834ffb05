package it.agap.applister

import android.content.ActivityNotFoundException
import android.content.pm.ApplicationInfo
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import java.text.DateFormat
import kotlinx.coroutines.launch

/**
 * Log lines are numbered from 1, so each line, and so its key, is unique.
 */
@Composable
fun ApplisterApp() {
    var destination by remember { mutableStateOf(AppDestination.APPS) }
    val log = remember { mutableStateListOf<String>() }
    val context = LocalContext.current
    val pm = context.packageManager
    Scaffold(bottomBar = {
        NavigationBar {
            AppDestination.entries.forEach {
                NavigationBarItem(it == destination, { destination = it }, { Icon(painterResource(it.icon), null) }, label = { Text(it.label) })
            }
        }
    }) { padding ->
        Column(Modifier.padding(padding)) {
            when (destination) {
                AppDestination.APPS -> AppsScreen { log += "${log.size + 1}. $it" }
                AppDestination.LOG -> LazyColumn(Modifier.padding(horizontal = 8.dp)) {
                    items(log.size, logScreenItemKeyLookup(log) { it }, logScreenContentTypeLookup(log, LogScreenDefaultKey), logScreenItemContent(log))
                }
                AppDestination.INFO -> pm.getPackageInfo(context.packageName, 0)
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

/**
 * The installed apps, loaded when the screen opens, under a sort header and beside a fast scroll
 * bar of the sections' first letters; loading and launches are logged.
 */
@Composable
fun AppsScreen(log: (String) -> Unit) {
    val context = LocalContext.current
    val pm = context.packageManager
    var apps by remember { mutableStateOf(emptyList<InstalledApp>()) }
    var column by remember { mutableStateOf(SortColumn.APP) }
    var ascending by remember { mutableStateOf(true) }
    var highlighted by remember { mutableStateOf<String?>(null) }
    var selected by remember { mutableStateOf(setOf<String>()) }
    var details by remember { mutableStateOf<AppDetails?>(null) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        apps = pm.getInstalledApplications(0).map {
            InstalledApp(it.packageName, it.loadLabel(pm).toString(), it.loadIcon(pm), it.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                it.enabled, pm.getLaunchIntentForPackage(it.packageName) != null)
        }
        log("Caricate ${apps.size} app")
    }
    val comparator = if (column == SortColumn.APP) LabelThenPackageComparator(LabelComparator()) else compareBy { it.packageName }
    val sorted = apps.sortedWith(if (ascending) comparator else comparator.reversed())
    val letters = sorted.map { (if (column == SortColumn.APP) it.label else it.packageName).firstOrNull()?.uppercaseChar() ?: ' ' }
    val sections = letters.indices.filter { it == 0 || letters[it] != letters[it - 1] }.map { letters[it] to it }
    Row {
        SortColumn.entries.forEach { c ->
            TextButton({ if (c == column) ascending = !ascending else column = c.also { ascending = true } }) {
                Text(c.label)
                if (c == column) Icon(painterResource(if (ascending) R.drawable.ic_arrow_upward else R.drawable.ic_arrow_downward), null)
            }
        }
    }
    Row {
        LazyColumn(Modifier.weight(1f), listState) {
            items(sorted.size, appsScreenItemKeyLookup(sorted) { it.packageName }, appsScreenContentTypeLookup(sorted, AppsScreenDefaultKey),
                appsScreenItemContent(sorted, highlighted, selected, { highlighted = it },
                    { p -> if (p != null) selected = if (p in selected) selected - p else selected + p },
                    { app ->
                        val intent = pm.getLaunchIntentForPackage(app.packageName)
                        log("Avvio ${app.packageName}: " + try {
                            if (intent == null) "nessun intent di avvio" else "avviata".also { context.startActivity(intent) }
                        } catch (e: ActivityNotFoundException) {
                            "attività non trovata"
                        })
                    },
                    { app ->
                        val time = DateFormat.getDateTimeInstance()
                        details = pm.getPackageInfo(app.packageName, 0).run {
                            AppDetails(listOf("Pacchetto" to packageName, "Versione" to "$versionName", "Codice versione" to "$longVersionCode",
                                "SDK minimo" to "${applicationInfo?.minSdkVersion}", "SDK target" to "${applicationInfo?.targetSdkVersion}",
                                "Installata" to time.format(firstInstallTime), "Aggiornata" to time.format(lastUpdateTime),
                            ).map { (label, value) -> AppDetailField(label, value) })
                        }
                    }))
        }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            sections.forEachIndexed { i, (letter, _) ->
                Text("$letter", Modifier.clickable { scope.launch { scrollToSection(listState, sections, i) } }.padding(horizontal = 8.dp))
            }
        }
    }
    details?.let {
        AlertDialog({ details = null }, { TextButton({ details = null }) { Text("Chiudi") } },
            text = { Column { it.fields.forEach { field -> Text("${field.label}: ${field.value}") } } })
    }
}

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
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(remember(app.icon) { app.icon.toBitmap().asImageBitmap() }, null, Modifier.size(40.dp))
        Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(app.label)
            Text(app.packageName, style = MaterialTheme.typography.bodySmall)
            if (app.isSystem) Text("Sistema", color = MaterialTheme.colorScheme.error)
            if (!app.enabled) Text("Disattivata", color = MaterialTheme.colorScheme.error)
        }
        if (selected) Icon(painterResource(R.drawable.ic_check_circle), "Selezionata")
        if (app.launchable) IconButton({ onLaunch(app) }) { Icon(painterResource(R.drawable.ic_play_arrow), "Avvia") }
        IconButton({ onShowDetails(app) }) { Icon(painterResource(R.drawable.ic_info), "Dettagli") }
    }
}
