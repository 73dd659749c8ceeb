/*
 * Parses a group record batch. When the batch contains groups, it updates GroupSyncManager with
 * their ids and an absolute time, then saves the batch through ContactSyncer. The batch is posted
 * to EventBus2 in every case. The task runs inline on the calling thread, so the sync and the save
 * finish before the event is posted.
 */
package com.lanvevo.core.net.api.im.handler.server.contact;

import com.google.common.collect.ImmutableList;
import com.lanvevo.sync.ContactSyncer;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.net.api.im.parser.contact.GroupRecordParser;
import com.lanvevo.core.service.GroupSyncManager;
import com.lanvevo.app.util.OptionalTimes;
import com.client.sdk.core.impl.annotation.Marker;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.sdk.model.sync.remote.contact.result.list.item.GroupRecordBatch;

@Marker(name = "GRCDB")
public final class GroupRecordHandler extends MessageHandler {

  @Override
  protected void handle(JsonPacket jsonObject) {
    GroupRecordBatch groupRecord = GroupRecordParser.parse(jsonObject);
    new GroupRecordTask(groupRecord).run();
  }

  private final class GroupRecordTask implements Runnable {

    private final GroupRecordBatch groupRecord;

    private GroupRecordTask(GroupRecordBatch groupRecord) {
      super();
      this.groupRecord = groupRecord;
    }

    @Override
    public void run() {

      // An empty batch skips both the sync manager and the save.
      if (groupRecord.hasGroups()) {
        ImmutableList<Long> groupIdList =
            OptionalTimes.toIdList(groupRecord.getGroups());
        // The time passed on is the batch's duration added to the current time, for example a
        // duration of 60000 with a current time of 1000000 gives 1060000. Its unit follows
        // whatever currentTime returns.
        long timeDifference = groupRecord.getDuration() + AvatarUrlHelper.currentTime();
        GroupSyncManager.getInstance().update(groupIdList, timeDifference);

        ContactSyncer.getInstance().saveItem(groupRecord);
      }

      EventBus2.getInstance().postGroupRecords(groupRecord);
    }

  }

}
