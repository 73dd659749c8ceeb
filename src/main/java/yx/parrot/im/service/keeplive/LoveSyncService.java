/*
 * Service whose onBind returns a sync adapter's binder. Each sync run only notifies observers of
 * LoveAccountProvider.CONTENT_URI and transfers no data.
 */
package yx.parrot.im.service.keeplive;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class LoveSyncService extends Service {
  /**
   * The static lock and adapter keep one adapter per process even if onCreate runs again.
   */
  private static final Object syncLock = new Object();
  private static SyncAdapter syncAdapter = null;

  @Override
  public void onCreate() {
    synchronized (syncLock) {
      if (syncAdapter == null) {
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return syncAdapter.getSyncAdapterBinder();
  }

  static class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
      super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient contentProviderClient, SyncResult syncResult) {
      // A null observer and false for syncToNetwork mean this change notice does not itself
      // request another sync.
      getContext().getContentResolver().notifyChange(LoveAccountProvider.CONTENT_URI, null, false);
    }
  }
}
