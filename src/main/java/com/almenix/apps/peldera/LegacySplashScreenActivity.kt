package com.almenix.apps.peldera

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class LegacySplashScreenActivity : ComponentActivity() {
    private fun startScenarioAndFinish() {
        startActivity(Intent(this, ScenarioActivity::class.java))
        // Finishing drops this screen from the back stack, so Back does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Runs only on API 31 and later, before super.onCreate; the system splash stays on
            // screen until this activity finishes.
            installSplashScreen().setKeepOnScreenCondition { true }
        }
        super.onCreate(savedInstanceState)
        // Show the splash for one second, then open the scenario screen.
        lifecycleScope.launch {
            delay(1000L)
            startScenarioAndFinish()
        }
    }

}
