// Stand-in for Firebase Sessions' SettingsCache (com.google.firebase.sessions.settings), which is not on
// Maven Central. androidx.lifecycle.e1_2 only passes it on, so it declares no members.
package settings

class SettingsCache
