/*
 * Mutable key of a work spec id and an int generation, which starts at 0. Equality needs both to
 * match. workSpecId has to be assigned before equals or hashCode is called, because both
 * dereference it.
 */
package work;

public final class WorkIdGeneration {

    public String workSpecId;

    public int generation = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkIdGeneration) {
                WorkIdGeneration workGenerationalId = (WorkIdGeneration) obj;
                if (this.generation != workGenerationalId.generation || !this.workSpecId.equals(workGenerationalId.workSpecId)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines 31 times the id hash with x.e_2.d applied to the generation.
        return x.e_2.d(this.generation) + (this.workSpecId.hashCode() * 31);
    }
}
