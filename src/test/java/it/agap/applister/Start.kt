package it.agap.applister

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Installs sample packages (package: "org." and the label reversed; Bravo is a system app, charlie
 * is disabled, every other one has a launcher activity) and launches MainActivity.
 */
fun launch(): ActivityScenario<MainActivity> {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    listOf("alfa", "Bravo", "charlie", "Delta", "echo", "Foxtrot", "golf", "Hotel", "india", "Juliett", "kilo", "Lima").forEachIndexed { i, label ->
        val name = "org." + label.reversed().lowercase()
        pm.installPackage(PackageInfo().apply {
            packageName = name
            versionName = "2.$i"
            longVersionCode = 20L + i
            applicationInfo = ApplicationInfo().apply {
                packageName = name
                nonLocalizedLabel = label
                enabled = i != 2
                flags = if (i == 1) ApplicationInfo.FLAG_SYSTEM else 0
            }
        })
        if (i % 2 == 0) ComponentName(name, "$name.Main").let {
            pm.addActivityIfNotPresent(it)
            pm.addIntentFilterForActivity(it, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }
    return ActivityScenario.launch(MainActivity::class.java)
}

/**
 * The start: Robolectric stands in for the device; the first screen is written to target/applister.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        launch().onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/applister.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
    }
}
