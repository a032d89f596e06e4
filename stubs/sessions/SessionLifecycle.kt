// Stand-in for Firebase Sessions' session lifecycle service binder (com.google.firebase.sessions), which is
// not on Maven Central. androidx.lifecycle.e1_2 only passes it on, so it declares no members.
package sessions

class SessionLifecycle
