package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

/**
 * Step from schema version 34 to 35. The tables of version 35 are created as a whole by the
 * current schema, so on an existing database this step only records the new version.
 */
final class MigrationFromV34 extends BaseMigration {

    MigrationFromV34(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(ImmutableList.of(statementFor(35)));
    }
}
