/*
 * Holds the table and column names for stored file records and builds the CREATE TABLE statement
 * from those same constants. Queries that use the constants therefore name the same columns the
 * schema creates.
 */
package com.garvidor.library.storage.tables;

/**
 * Schema constants for the garvidor_files table. The class only holds names and the CREATE
 * statement, so it cannot be instantiated.
 */
public class GarvidorFileTable {
    public static final String TABLE = "garvidor_files";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGE_ID = "message_id";
    public static final String COLUMN_FILENAME = "filename";
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_REMOTE_URI = "remote_uri";
    public static final String COLUMN_THUMBNAIL_URI = "thumbnail_uri";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_HASH = "hash";
    public static final String COLUMN_STATE = "state";

    private GarvidorFileTable() {
        throw new IllegalStateException("No instances please");
    }

    public static String getCreateTableQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(TABLE);
        builder.append(" (");
        builder.append(COLUMN_ID);
        // The id column is the only NOT NULL column and the primary key, so each inserted row
        // needs a distinct, non-null id.
        builder.append(" TEXT NOT NULL PRIMARY KEY, ");
        builder.append(COLUMN_MESSAGE_ID);
        // From here on, columns are separated by a comma with no space after it, and the statement
        // still parses the same way.
        builder.append(" TEXT,");
        builder.append(COLUMN_FILENAME);
        builder.append(" TEXT,");
        builder.append(COLUMN_LOCAL_URI);
        builder.append(" TEXT,");
        builder.append(COLUMN_REMOTE_URI);
        builder.append(" TEXT,");
        builder.append(COLUMN_THUMBNAIL_URI);
        builder.append(" TEXT,");
        builder.append(COLUMN_TYPE);
        builder.append(" TEXT,");
        builder.append(COLUMN_SIZE);
        builder.append(" TEXT,");
        builder.append(COLUMN_HASH);
        builder.append(" TEXT,");
        builder.append(COLUMN_STATE);
        // state is the only column typed INTEGER. As the last column it has no comma after it, so
        // the statement ends with "state INTEGER);".
        builder.append(" INTEGER");
        builder.append(");");

        return builder.toString();
    }
}
