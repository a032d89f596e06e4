/*
 * Value key made of a work spec id and a boxed generation. Equality and hashing use both fields.
 * The constructor boxes a primitive long, so generation is non-null when built this way.
 */
package work;

public final class WorkGenerationId {

    public final String workSpecId;

    public final Long generation;

    public WorkGenerationId(String workSpecId, long generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean classEqual = false;
        if (this != obj) {
            if ((obj instanceof WorkGenerationId)) {
                Long generation = ((WorkGenerationId) obj).generation;
                // The id is compared first, and a mismatch returns false at once. this.workSpecId
                // must not be null.
                boolean workSpecIdEqual = this.workSpecId.equals(((WorkGenerationId) obj).workSpecId);
                if (!workSpecIdEqual) return false;
                Long generation2 = this.generation;
                classEqual = generation2 != null ? generation2.equals(generation) : generation == null;
            }
        } else {
            classEqual = true;
        }
        return classEqual;
    }

    @Override
    public final int hashCode() {
        // Example: for id "a" (hash 97) and generation 5, the result is 97 * 31 + 5 = 3012.
        int result = workSpecId.hashCode() * 31;
        Long generation = this.generation;
        return result + (generation != null ? generation.hashCode() : 0);
    }
}
