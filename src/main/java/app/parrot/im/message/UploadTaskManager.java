package app.parrot.im.message;

import android.util.SparseArray;

import com.lanvevo.android.transfer.TransferObserver;
import com.lanvevo.android.transfer.TransferTask;

/**
 * The uploads that run under a key (1824: the profile picture), each with the callback told how
 * it goes. Cancelling a key drops its task and tells the callback.
 */
public class UploadTaskManager {

    private static final UploadTaskManager INSTANCE = new UploadTaskManager();

    private final SparseArray<TransferObserver.Callback> callbacks = new SparseArray<>();
    private final SparseArray<TransferTask> tasks = new SparseArray<>();

    public static UploadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(TransferObserver.Callback callback, int key, int flags) {
        callbacks.put(key, callback);
    }

    /** Records a state change of the task under its key and tells the key's callback. */
    public void update(TransferTask task, int state) {
        TransferObserver.Callback callback;
        synchronized (this) {
            task.setState(state);
            tasks.put(task.getKey(), task);
            callback = callbacks.get(task.getKey());
        }
        if (callback != null) {
            callback.onUpdate(task, null, state);
        }
    }

    public void cancel(int key) {
        TransferTask task;
        TransferObserver.Callback callback;
        synchronized (this) {
            task = tasks.get(key);
            tasks.remove(key);
            callback = callbacks.get(key);
        }
        if (task != null && callback != null) {
            callback.onDelete(task, key);
        }
    }
}
