package policy

/** Screen names for analytics: none mapped, so screens are logged under their class names. */
object DefaultPolicy : Map<Class<*>, String> by emptyMap()
