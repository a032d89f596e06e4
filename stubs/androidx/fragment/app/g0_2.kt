// Stand-in for lifecycle-viewmodel-savedstate's private SavedStateHandle.savedStateProvider (the
// provider a handle registers to save itself): androidx.lifecycle.e1_2's role 5, its SavedStateHandle,
// creates it with kind 3, the only kind any caller uses.
package androidx.fragment.app

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.e1_2
import androidx.savedstate.SavedStateRegistry

/**
 * Kind 3: saves the handle [owner]. Each provider the handle holds in c first stores its own state
 * under its key (through h()), then every key and value in b goes into the bundle, as the lists
 * "keys" and "values" that SavedStateHandle.createHandle() reads back.
 */
class g0_2(private val owner: Any?, @JvmField val a: Int) : SavedStateRegistry.SavedStateProvider {

    override fun saveState(): Bundle {
        val handle = owner as e1_2
        // A copy, so a provider that registers another one while saving does not break the loop.
        for ((key, provider) in (handle.c as Map<*, *>).toMap()) {
            handle.h((provider as SavedStateRegistry.SavedStateProvider).saveState(), key as String)
        }
        val regular = handle.b as Map<*, *>
        return bundleOf("keys" to ArrayList(regular.keys), "values" to ArrayList(regular.values))
    }
}
