package i2;

/**
 * Driver for all SQLite connections.
 */
public interface b_2 {

    boolean k();

    /**
     * Opens a connection for the path; the caller owns it and closes it.
     */
    a_2 open(String path);
}
