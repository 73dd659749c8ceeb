/*
 * Removes the key 9 entry from each metoo_user_registry_ table and adds the statements that
 * buildPrefixStatements produces for metoo_member_list_initialized_group_. The registry deletes
 * come first, then those prefix statements, and statementFor(27) is listed last, all in a single
 * execute call.
 */
package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

class UserRegistryResetMigration extends BaseMigration {

    UserRegistryResetMigration(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(new ImmutableList.Builder<String>()
            .addAll(collectRegistryDeletes())
            .addAll(collectInitializedGroups())
            .add(statementFor(27))
            .build()
        );
    }

    private ImmutableList<String> collectInitializedGroups() {
        // The inherited buildPrefixStatements generates these statements from the given prefix.
        return buildPrefixStatements("metoo_member_list_initialized_group_");
    }

    private ImmutableList<String> collectRegistryDeletes() {
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        final String prefix = "metoo_user_registry_";
        for (final String table : findTablesWithPrefix(prefix)) {
            builder.add(deleteRegistrySql(table));
        }
        return builder.build();
    }

    private String deleteRegistrySql(final String table) {
        // The delete is limited to key 9; every other entry in the registry table is kept.
        return "DELETE FROM `" + table + "` WHERE `key`=9";
    }
}
