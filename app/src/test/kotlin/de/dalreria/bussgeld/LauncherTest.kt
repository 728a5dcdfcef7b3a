package de.dalreria.bussgeld

import android.content.Context
import de.dalreria.bussgeld.intro.ActivityIntro
import de.dalreria.bussgeld.ui.main.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherTest {

    @Test
    fun firstStartShowsIntroThenMainScreen() {
        assertEquals(ActivityIntro::class.java, Launch.fromLauncher().javaClass)

        RuntimeEnvironment.getApplication()
            .getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit()
            .putBoolean("SHOW_INTRO", false).commit()
        assertEquals(ActivityMain::class.java, Launch.fromLauncher().javaClass)
    }
}
