/*
 * Holds a database name and always reports UPLOAD_DATABASE as its type.
 */
package com.brinoro.command;

public final class UploadDatabaseCommand extends LogCommand {

    private final String databaseName;

    /**
     * The name is stored as given, with no null check.
     */
    public UploadDatabaseCommand(String databaseName) {
        this.databaseName = databaseName;
    }

    @Override
    public CommandType getType() {
        return CommandType.UPLOAD_DATABASE;
    }

    public String getDatabaseName() {
        return databaseName;
    }
}
