package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One step of the schema upgrade: builds its statements from the tables found in sqlite_master
 * and runs them, together with the new version number, in one transaction.
 */
public abstract class BaseMigration {
    private static final String GROUP_MESSAGE_PREFIX = "metoo_group_chat_message_";
    private static final String PRIVATE_MESSAGE_PREFIX = "metoo_private_chat_message_";
    private static final String SECURED_MESSAGE_PREFIX = "metoo_secured_private_chat_message_";
    private static final String BOT_MESSAGE_PREFIX = "metoo_bot_chat_message_";

    private final Database database;

    protected BaseMigration(Database database) {
        this.database = database;
    }

    public abstract void migrate();

    protected void execute(List<String> statements) {
        database.execute(statements);
    }

    protected void executeStatements(List<String> statements) {
        database.execute(statements);
    }

    protected List<Map<String, String>> query(String sql) {
        return database.query(sql);
    }

    protected List<Map<String, String>> queryRows(String sql) {
        return database.query(sql);
    }

    /** The first column of every row. */
    protected List<String> querySingleColumn(String sql) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> row : database.query(sql)) {
            if (!row.isEmpty()) {
                values.add(row.values().iterator().next());
            }
        }
        return values;
    }

    protected String statementFor(int version) {
        return "PRAGMA user_version = " + version;
    }

    protected String updateVersionStatement(int version) {
        return statementFor(version);
    }

    protected String dropTableStatement(String table) {
        return "DROP TABLE IF EXISTS `" + table + "`";
    }

    protected ImmutableList<String> dropTableStatements(ImmutableList<String> tables) {
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (String table : tables) {
            builder.add(dropTableStatement(table));
        }
        return builder.build();
    }

    protected ImmutableList<String> findTablesWithPrefix(String prefix) {
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (Map<String, String> row : database.query(
                "SELECT `name` FROM `sqlite_master` WHERE `type`='table' AND `name` LIKE ?", prefix + "%")) {
            builder.add(row.get("name"));
        }
        return builder.build();
    }

    protected List<String> findIndexNames(String pattern) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : database.query(
                "SELECT `name` FROM `sqlite_master` WHERE `type`='index' AND `name` LIKE ?", pattern)) {
            names.add(row.get("name"));
        }
        return names;
    }

    /** Empties every table whose name starts with the prefix. */
    protected ImmutableList<String> buildPrefixStatements(String prefix) {
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (String table : findTablesWithPrefix(prefix)) {
            builder.add("DELETE FROM `" + table + "`");
        }
        return builder.build();
    }

    /** Empties the tables of each prefix. */
    protected ImmutableList<String> statementsFor(ImmutableList<String> prefixes) {
        ImmutableList.Builder<String> builder = ImmutableList.builder();
        for (String prefix : prefixes) {
            builder.addAll(buildPrefixStatements(prefix));
        }
        return builder.build();
    }

    protected ImmutableList<String> findBotTables() {
        return findTablesWithPrefix(BOT_MESSAGE_PREFIX);
    }

    protected ImmutableList<String> findContentTables() {
        return findTablesWithPrefix(SECURED_MESSAGE_PREFIX);
    }

    protected ImmutableList<String> findMessageTables() {
        return new ImmutableList.Builder<String>()
                .addAll(findTablesWithPrefix(GROUP_MESSAGE_PREFIX))
                .addAll(findTablesWithPrefix(PRIVATE_MESSAGE_PREFIX))
                .build();
    }

    /** The part of a table name after its prefix: the id of the chat it belongs to. */
    protected String suffixFor(String table, String prefix) {
        return table.startsWith(prefix) ? table.substring(prefix.length()) : table;
    }

    protected String botSuffix(String table) {
        return suffixFor(table, BOT_MESSAGE_PREFIX);
    }

    protected String contentSuffix(String table) {
        return suffixFor(table, SECURED_MESSAGE_PREFIX);
    }

    protected String messageSuffix(String table) {
        return table.startsWith(GROUP_MESSAGE_PREFIX)
                ? suffixFor(table, GROUP_MESSAGE_PREFIX) : suffixFor(table, PRIVATE_MESSAGE_PREFIX);
    }
}
