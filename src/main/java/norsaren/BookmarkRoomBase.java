package norsaren;

/**
 * Adds nothing to its base class and serves only as a distinct type.
 */
public final class BookmarkRoomBase extends androidx.room.c_2 {}
