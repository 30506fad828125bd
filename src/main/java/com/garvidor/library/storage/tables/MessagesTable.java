/*
 * Defines the table and column names for stored messages and builds the CREATE TABLE statement
 * from them, so query code and schema share one set of names. The class has only static members,
 * and its private constructor throws, so it is never instantiated.
 */
package com.garvidor.library.storage.tables;

public class MessagesTable {
    public static final String TABLE = "catamessages";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_RECEIVED = "received";
    public static final String COLUMN_RECEIVED_ACK = "received_ack";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_READ_ID = "read_id";
    public static final String COLUMN_READ_ACK = "read_ack";
    public static final String COLUMN_SERVER_SENT_TIME = "server_sent_time";
    public static final String COLUMN_RECIPIENT = "recipient";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_PREVIEW_TEXT = "preview_text";

    /**
     * Throwing here also blocks creation through reflection, so the class stays a holder of
     * constants only.
     */
    private MessagesTable() {
        throw new IllegalStateException("No instances please");
    }

    public static String getCreateTableQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ");
        builder.append(TABLE);
        builder.append(" (");
        builder.append(COLUMN_ID);
        // _id is the only NOT NULL column and the primary key. Every other column, uuid included,
        // may be null or repeat across rows.
        builder.append(" TEXT NOT NULL PRIMARY KEY, ");
        builder.append(COLUMN_UUID);
        builder.append(" TEXT, ");
        builder.append(COLUMN_TYPE);
        builder.append(" TEXT, ");
        builder.append(COLUMN_SENDER);
        builder.append(" TEXT, ");
        builder.append(COLUMN_BODY);
        builder.append(" TEXT, ");
        builder.append(COLUMN_RECEIVED);
        builder.append(" TEXT, ");
        builder.append(COLUMN_RECEIVED_ACK);
        builder.append(" TEXT, ");
        builder.append(COLUMN_READ);
        builder.append(" TEXT, ");
        builder.append(COLUMN_READ_ID);
        builder.append(" TEXT, ");
        builder.append(COLUMN_READ_ACK);
        builder.append(" TEXT, ");
        builder.append(COLUMN_SERVER_SENT_TIME);
        builder.append(" TEXT, ");
        builder.append(COLUMN_RECIPIENT);
        builder.append(" TEXT, ");
        builder.append(COLUMN_STATE);
        builder.append(" TEXT, ");
        builder.append(COLUMN_SUBJECT);
        builder.append(" TEXT, ");
        builder.append(COLUMN_CREATED);
        builder.append(" TEXT, ");
        builder.append(COLUMN_PREVIEW_TEXT);
        // The last column has no trailing comma, so the list closes cleanly with ");". Every
        // column is declared TEXT, including ones named for flags and times such as read, received
        // and created.
        builder.append(" TEXT");
        builder.append(");");
        return builder.toString();
    }
}
