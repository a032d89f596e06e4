package delegate

import kotlin.properties.ObservableProperty

/**
 * A property delegate holding one value. Role 28, the only one its callers use, is the plain
 * Boolean holder behind the reader's switches: it keeps what was set and reacts to no change.
 */
class ValueDelegate(val role: Int, initialValue: Boolean) : ObservableProperty<Boolean>(initialValue)
