/*
 * Immutable holder for a single name string, set at construction.
 */
package work;

public final class WorkNameEntry {
    public final String name;

    public WorkNameEntry(String name) {
        this.name = name;
    }
}
