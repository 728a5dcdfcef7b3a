/*
 * Holds shared string constants: a preferences file name and keys for night mode and intro
 * settings.
 */
package de.dalreria.bussgeld.utils

object Constants {
    // Shared Pref Dark Mode Key
    const val NIGHT_MODE_SHARED_PREF_KEY: String = "NIGHT_MODE"
    const val SHARED_PREF_FILE_NAME: String = "PREFERENCES"
    const val INTRO_PAGE: String = "INTRO_PAGE"
    const val SHOW_INTRO: String = "SHOW_INTRO"
}
