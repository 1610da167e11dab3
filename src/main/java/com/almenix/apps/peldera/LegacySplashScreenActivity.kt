package com.almenix.apps.peldera

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.o_2
import mg.h_2
import mg.x0_2
import s2.c_2

@SuppressLint("CustomSplashScreen")
class LegacySplashScreenActivity : ComponentActivity() {
    private object ReadyCheck : c_2.d_2 {
        override fun a() = true
    }

    private fun startScenarioAndFinish() {
        startActivity(Intent(this, ScenarioActivity::class.java))
        // Finishing drops this screen from the back stack, so Back does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Runs only on API 31 and later, before super.onCreate; ReadyCheck.a always returns
            // true.
            c_2.b.a(this).c(ReadyCheck)
        }
        super.onCreate(savedInstanceState)
        // Show the splash for one second, then open the scenario screen.
        h_2.d(o_2.a(this)) {
            x0_2.a(1000L)
            startScenarioAndFinish()
        }
    }

}
