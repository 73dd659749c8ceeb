// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/** Starts a job's service at once (no Google Play scheduling in this build). */
public class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void schedule(Job job) {
        Intent intent = new Intent(context, job.getService());
        intent.putExtra("tag", job.getTag());
        context.startService(intent);
    }
}
