/*
 * Each factory captures a LocalDateTime and returns a suspend transform; only when the caller
 * applies it to a Preferences does copy run, with the value at a fixed argument position.
 */
package app.preferences

import com.zendavia.jedy_core_sdk.data.models.Preferences

import org.threeten.bp.LocalDateTime

// Each lambda returns a copy of the preferences with the given value in one constructor slot.
object PreferencesUpdater {
    /**
     * A single positional argument fills copy's first parameter; the remaining ones are left
     * unspecified.
     */
    fun copyWithFirst(value: LocalDateTime): suspend (Preferences) -> Preferences = { preferences ->
        preferences.copy(value)
    }

    /**
     * Components one to thirteen are passed back only to shift value into the fourteenth position.
     */
    fun copyWithFourteenth(value: LocalDateTime): suspend (Preferences) -> Preferences = { preferences ->
        preferences.copy(
            preferences.component1(),
            preferences.component2(),
            preferences.component3(),
            preferences.component4(),
            preferences.component5(),
            preferences.component6(),
            preferences.component7(),
            preferences.component8(),
            preferences.component9(),
            preferences.component10(),
            preferences.component11(),
            preferences.component12(),
            preferences.component13(),
            value
        )
    }

    /**
     * Twelve passthrough components place value in the thirteenth position.
     */
    fun copyWithThirteenth(value: LocalDateTime): suspend (Preferences) -> Preferences = { preferences ->
        preferences.copy(
            preferences.component1(),
            preferences.component2(),
            preferences.component3(),
            preferences.component4(),
            preferences.component5(),
            preferences.component6(),
            preferences.component7(),
            preferences.component8(),
            preferences.component9(),
            preferences.component10(),
            preferences.component11(),
            preferences.component12(),
            value
        )
    }

    /**
     * Example: copyWithSecond(t)(p) calls p.copy(p.component1(), t), keeping slot one and setting
     * slot two.
     */
    fun copyWithSecond(value: LocalDateTime): suspend (Preferences) -> Preferences = { preferences ->
        preferences.copy(preferences.component1(), value)
    }
}
