package com.lanvevo.db.migration;

import com.core.lib.common.base.storage.sql.connection.local.Database;
import com.google.common.collect.ImmutableList;

/**
 * Step from schema version 36 to 37. The tables of version 37 are created as a whole by the
 * current schema, so on an existing database this step only records the new version.
 */
final class MigrationFromV36 extends BaseMigration {

    MigrationFromV36(final Database database) {
        super(database);
    }

    @Override
    public void migrate() {
        execute(ImmutableList.of(statementFor(37)));
    }
}
