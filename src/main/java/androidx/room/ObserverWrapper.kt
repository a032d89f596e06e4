package androidx.room

/**
 * A locally held ObserverWrapper to maintain the list of table ids the observer
 * is listening to.
 *
 * @property observer The observer instance.
 * @property tableIds The table ids of the tables observed by the observer.
 * @property tableNames The names of the tables observed by the observer.
 */
class ObserverWrapper(
    internal val observer: a3.b_2,
    internal val tableIds: IntArray,
    internal val tableNames: Array<String>
) {

    internal val tableNameSet: Set<String>

    /**
     * The same number of table ids and names must be included.
     */
     init {
        // Ids and names pair up by index, so arrays of different lengths throw
        // IllegalStateException.
        check(tableIds.size == tableNames.size)

        // Holds only the first table name, or nothing when no tables are given.
        tableNameSet = (
            if (tableNames.isEmpty()) {
                emptySet<String>()
            } else {
                setOf(tableNames[0])
            }
        )
    }
   
}
