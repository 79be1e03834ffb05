/*
 * Activity that, on creation, enables edge-to-edge display and then sets its Compose content to
 * ApplisterApp inside ApplisterTheme, so the theme wraps the whole interface.
 */
package it.agap.applister

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import it.agap.applister.ui.theme.ApplisterTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ApplisterTheme {
                ApplisterApp()
            }
        }
    }
}
