/*
 * Chooses the migrations that bring a database from oldVersion up to the newest schema. The switch
 * has no breaks, so entering at oldVersion's case falls through every later case and adds each
 * migration in ascending order. Each migration registered in this package under case N writes
 * version N+1 at its end. All of them share one Database built from the component queue. An
 * oldVersion with no case, such as 0 or 48, returns an empty list.
 */
package com.lanvevo.db.migration;

import com.app.client.core.api.access.ComponentAccessor;
import com.core.lib.common.base.storage.sql.connection.local.Database;

import java.util.ArrayList;
import java.util.List;

public final class MigrationRegistry {

    public static List<BaseMigration> createMigrations(int oldVersion ) {
        List<BaseMigration> migrations = new ArrayList<>();
        // One Database is created per call and passed to every migration in the list.
        Database migrateQueue = new Database(ComponentAccessor.getQueue());
        // Cases fall through so every migration from the old version onward is added
        switch (oldVersion) {
            case 1:
                migrations.add(new DeclinedJoinGroupMigration(migrateQueue));
            case 2:
                migrations.add(new ReadPacketTypesMigration(migrateQueue));
            case 3:
                migrations.add(new MigrationFromV3(migrateQueue));
            case 4:
                migrations.add(new MigrationFromV4(migrateQueue));
            case 5:
                // Entered from version 5, ConversationMigration ends by writing version 6,
                // matching the N to N+1 pattern of the cases around it.
                migrations.add(new ConversationMigration(migrateQueue));
            case 6:
                migrations.add(new OriginalSenderMigration(migrateQueue));
            case 7:
                migrations.add(new SharedMediaMigration(migrateQueue));
            case 8:
                migrations.add(new ContactCardIndexMigration(migrateQueue));
            case 9:
                migrations.add(new PrivatePendingQueueMigration(migrateQueue));
            case 10:
                migrations.add(new GroupPendingQueueMigration(migrateQueue));
            case 11:
                migrations.add(new MigrationFromV11(migrateQueue));
            case 12:
                migrations.add(new MigrationFromV12(migrateQueue));
            case 13:
                migrations.add(new MigrationFromV13(migrateQueue));
            case 14:
                migrations.add(new MigrationFromV14(migrateQueue));
            case 15:
                migrations.add(new MigrationFromV15(migrateQueue));
            case 16:
                migrations.add(new MigrationFromV16(migrateQueue));
            case 17:
                migrations.add(new MigrationFromV17(migrateQueue));
            case 18:
                migrations.add(new MigrationFromV18(migrateQueue));
            case 19:
                migrations.add(new MigrationFromV19(migrateQueue));
            case 20:
                migrations.add(new EncryptedContentColumnMigration(migrateQueue));
            case 21:
                migrations.add(new ReceivedCursorResetMigration(migrateQueue));
            case 22:
                migrations.add(new DropDirectionIndexMigration(migrateQueue));
            case 23:
                migrations.add(new RefUserColumnsMigration(migrateQueue));
            case 24:
                migrations.add(new ViabotColumnMigration(migrateQueue));
            case 25:
                migrations.add(new BotUserCardContentMigration(migrateQueue));
            case 26:
                migrations.add(new UserRegistryResetMigration(migrateQueue));
            case 27:
                migrations.add(new OriginalSenderColumnMigration(migrateQueue));
            case 28:
                migrations.add(new MemberListResetMigration(migrateQueue));
            case 29:
                migrations.add(new SystemMessageContentMigration(migrateQueue));
            case 30:
                migrations.add(new UserRegistryResetAltMigration(migrateQueue));
            case 31:
                migrations.add(new ForbidChatEndColumnMigration(migrateQueue));
            case 32:
                migrations.add(new RecallMessageContentMigration(migrateQueue));
            case 33:
                migrations.add(new MigrationFromV33(migrateQueue));
            case 34:
                migrations.add(new MigrationFromV34(migrateQueue));
            case 35:
                migrations.add(new MigrationFromV35(migrateQueue));
            case 36:
                migrations.add(new MigrationFromV36(migrateQueue));
            case 37:
                migrations.add(new MigrationFromV37(migrateQueue));
            case 38:
                migrations.add(new MigrationFromV38(migrateQueue));
            case 39:
                migrations.add(new MigrationFromV39(migrateQueue));
            case 40:
                migrations.add(new MigrationFromV40(migrateQueue));
            case 41:
                migrations.add(new MigrationFromV41(migrateQueue));
            case 42:
                migrations.add(new MigrationFromV42(migrateQueue));
            case 43:
                migrations.add(new MigrationFromV43(migrateQueue));
            case 44:
                migrations.add(new MigrationFromV44(migrateQueue));
            case 45:
                migrations.add(new MigrationFromV45(migrateQueue));
            case 46:
                migrations.add(new MigrationFromV46(migrateQueue));
            case 47:
                migrations.add(new MigrationFromV47(migrateQueue));
        }

        // Adding a break to any case would stop older versions from reaching the migrations below
        // it.
        return migrations;
    }
}
