/*
 * Lets the user pick the screen-off delay that ActionActivity applies, on a seek bar whose
 * progress counts tenths of a second. The label follows the bar on every change. The value reaches
 * shared preferences only when a drag ends, so mid-drag the stored delay can lag the label. A
 * separate label opens the system security settings.
 */
package com.bradebex.screenoff.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.bradebex.screenoff.R

class MainActivity : AppCompatActivity() {

    lateinit var mSbDelay: SeekBar
    lateinit var mTxtDelay: TextView
    lateinit var mSharedPref: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        with(this) {
            mSharedPref = getSharedPreferences(AppConst.PREF_NAME, Context.MODE_PRIVATE)
            mSbDelay = findViewById<SeekBar>(R.id.sbDelay)
            mTxtDelay = findViewById<TextView>(R.id.lblDelay)

            // Caps the delay at 100 tenths, which is 10.0 seconds; the lowest value is 0.
            mSbDelay.max = 100
            val delay = mSharedPref.getInt(AppConst.PREF_DELAY, AppConst.DEFAULT_DELAY)
            mSbDelay.progress = delay
            // Shown in seconds, so the default 30 displays as 3.0, matching the 3000 ms that
            // ActionActivity writes.
            mTxtDelay.text = "" + (delay / 10.0f)

            mSbDelay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // Saving here writes once per drag rather than on each step; apply() commits the
                // edit asynchronously.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    with(mSharedPref) {
                        val editor = this.edit()
                        editor.putInt(AppConst.PREF_DELAY, seekBar!!.progress)
                        editor.apply()
                    }
                }

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    mTxtDelay.text = "" + (progress / 10.0f)
                }
            })

            findViewById<View>(R.id.lblOpen).setOnClickListener {
                val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                this.startActivity(intent)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The exit item behaves like the back key, and every item reports the selection as
            // handled.
            R.id.menuExit -> onBackPressed()
        }

        return true
    }
    
    override fun onPause() {
        super.onPause()

    }
}
