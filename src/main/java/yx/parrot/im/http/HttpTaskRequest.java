/*
 * A task that only passes its priority up to PriorityTask.
 */
package yx.parrot.im.http;

import com.lanvevo.android.task.PriorityTask;

public final class HttpTaskRequest extends PriorityTask {

    public HttpTaskRequest(int priority) {
        super(priority);
    }
}
