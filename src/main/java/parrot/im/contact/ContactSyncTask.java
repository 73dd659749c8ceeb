/*
 * Runs a message sync, MessageSender.sync(false), on TaskExecutor's background runner, so
 * execute() returns without waiting for it.
 */
package parrot.im.contact;

import com.lanvevo.facade.api.MessageSender;
import com.core.base.common.lib.util.Task;

import yx.parrot.im.chat2.TaskExecutor;

public class ContactSyncTask implements Task {
    @Override
    public void execute() {
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                MessageSender.getInstance().sync(false);
            }
        });
    }
}
