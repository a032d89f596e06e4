// Stand-in for Firebase's FirebaseInstallationsApi (com.google.firebase.installations), which is not on
// Maven Central. androidx.lifecycle.e1_2 only passes it on, so it declares no members.
package identity

interface IdentityService
