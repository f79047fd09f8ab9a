/*
 * Shortens the system screen-off timeout while this screen is shown and puts the earlier value
 * back when it pauses. onCreate saves the current timeout in defaultTimeout before writing the
 * stored delay. onPause restores that saved value and then finishes.
 */
package com.bradebex.screenoff.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import com.bradebex.screenoff.R

class ActionActivity : Activity() {
    var defaultTimeout: Int = 30 * 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action)
        // Read before the write below so onPause has something to restore; 30000 ms is used if no
        // value is set.
        defaultTimeout = Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000
        )
        try {
            //Custom value
            val prefs = getSharedPreferences(AppConst.PREF_NAME, Context.MODE_PRIVATE)
            // The stored delay counts tenths of a second, so the default 30 becomes 3000 ms.
            val timeout = prefs.getInt(AppConst.PREF_DELAY, AppConst.DEFAULT_DELAY) * 100
            Settings.System.putInt(
                contentResolver,
                Settings.System.SCREEN_OFF_TIMEOUT, timeout
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // If the settings write throws, the message is shown and the activity closes without
            // changing the timeout.
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onPause() {
        try {
            Settings.System.putInt(
                contentResolver,
                Settings.System.SCREEN_OFF_TIMEOUT, defaultTimeout
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
        finish()
    }
}
