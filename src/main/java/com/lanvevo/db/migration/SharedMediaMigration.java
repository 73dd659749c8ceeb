package com.lanvevo.db.migration;

import com.google.common.collect.ImmutableList;
import com.sdk.client.core.base.concurrent.task.queue.api.TaskQueue;

import java.util.ArrayList;
import java.util.List;

final class SharedMediaMigration extends BaseMigration {

    SharedMediaMigration(TaskQueue migrateQueue) {
        super(migrateQueue);
    }

    @Override
    public void migrate() {

        List<String> statements = new ArrayList<>();
        statements.addAll(buildSharedMediaStatements());
        statements.add(updateVersionStatement(8));

        executeStatements(statements);
    }

    private ImmutableList<String> buildSharedMediaStatements() {
        ImmutableList<String> sharedMediaTables = ImmutableList.of("metoo_private_chat_shared_media",
                "metoo_group_chat_shared_media");

        return dropTableStatements(sharedMediaTables);
    }
}
