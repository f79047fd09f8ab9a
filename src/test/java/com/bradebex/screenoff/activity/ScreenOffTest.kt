/*
 * Robolectric tests drive MainActivity and ActionActivity through the app's shared preferences and
 * the system screen-off timeout. MainActivity shows the stored delay on a seek bar with a maximum
 * of 100 and in a label in tenths. ActionActivity turns the delay into milliseconds, so 25 becomes
 * 2500, and uses 30 when nothing is saved. Each test seeds preferences or settings before it
 * creates an activity.
 */
package com.bradebex.screenoff.activity

import android.content.Context
import android.provider.Settings
import android.support.v7.widget.Toolbar
import android.widget.SeekBar
import android.widget.TextView
import com.bradebex.screenoff.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ScreenOffTest {
    private val prefs = getApplication().getSharedPreferences(AppConst.PREF_NAME, Context.MODE_PRIVATE)
    /**
     * The activity is lazy so a test can write preferences first; the first access creates and
     * resumes it.
     */
    private val main by lazy { Robolectric.setupActivity(MainActivity::class.java) }
    private val seekBar by lazy { main.findViewById<SeekBar>(R.id.sbDelay) }
    private fun label() = main.findViewById<TextView>(R.id.lblDelay).text.toString()
    private fun timeout() = Settings.System.getInt(getApplication().contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)

    @Test
    fun mainShowsSavedDelay() {
        // This must run before the first use of main on the next line.
        prefs.edit().putInt(AppConst.PREF_DELAY, 25).commit()
        main.supportActionBar!!.title = "Delay"
        assertEquals("Delay", main.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(100, seekBar.max)
        assertEquals(25, seekBar.progress)
        assertEquals("2.5", label())
    }

    @Test
    fun mainShowsActionDefaultWhenNothingSaved() {
        assertEquals(30, seekBar.progress)
        assertEquals("3.0", label())
    }

    @Test
    fun dragUpdatesLabelAndSavesOnlyWhenItEnds() {
        // Setting progress in code fires the change listener, which updates the label but saves
        // nothing.
        seekBar.progress = 40
        assertEquals("4.0", label())
        assertFalse(prefs.contains(AppConst.PREF_DELAY))
        // Calling the end-of-drag callback through the shadow acts like the user releasing the
        // thumb, and only this writes the value.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(40, prefs.getInt(AppConst.PREF_DELAY, -1))
    }

    @Test
    fun openTextStartsSecuritySettings() {
        main.findViewById<TextView>(R.id.lblOpen).performClick()
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun exitItemFinishesAndOtherItemsDoNothing() {
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        // An id that is not in the menu is still reported as handled, but it must leave the
        // activity open.
        assertTrue(main.onOptionsItemSelected(RoboMenuItem(R.id.sbDelay)))
        assertFalse(main.isFinishing)
        assertEquals("Exit", menu.findItem(R.id.menuExit).title)
        assertTrue(menu.performIdentifierAction(R.id.menuExit, 0))
        assertTrue(main.isFinishing)
    }

    @Test
    fun actionSetsShortTimeoutAndRestoresItOnPause() {
        // A non-default timeout shows that pause restores the earlier value.
        Settings.System.putInt(getApplication().contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000)
        prefs.edit().putInt(AppConst.PREF_DELAY, 25).commit()
        val action = Robolectric.buildActivity(ActionActivity::class.java).setup()
        assertEquals(2500, timeout())
        action.pause()
        assertEquals(60000, timeout())
        assertTrue(action.get().isFinishing)
    }

    @Test
    fun actionUsesThreeSecondsWhenNothingSaved() {
        Robolectric.setupActivity(ActionActivity::class.java)
        assertEquals(3000, timeout())
    }
}
