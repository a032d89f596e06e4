package i2;

/**
 * A connection to a SQLite database.
 */
public interface a_2 extends AutoCloseable {

    /**
     * Returns a statement bound to this connection; it is AutoCloseable and should be closed after
     * use.
     */
    c_2 g0(String sql);

    boolean z();
}
