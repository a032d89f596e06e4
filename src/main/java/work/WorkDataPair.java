/*
 * Holds a work spec id together with its input data; both are set once.
 */
package work;

public final class WorkDataPair {

    public final String workSpecId;

    public final androidx.work.g_2 data;

    public WorkDataPair(String workSpecId, androidx.work.g_2 inputData) {
        this.workSpecId = workSpecId;
        this.data = inputData;
    }
}
