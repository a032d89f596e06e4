package i2;

/**
 * A query or prepared statement associated with some SQLite connection.
 */
public interface c_2 extends AutoCloseable {

    /**
     * Reads column 0 as a boolean, so any nonzero value, including -1 or 2, counts as true.
     */
    default boolean W() {
        return getLong(0) != 0L;
    }

    void A();

    void G(int index, String value);

    String b0(int index);

    void c(int index, long value);

    boolean e0();

    void g(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    boolean isNull(int index);

    void reset();
}
