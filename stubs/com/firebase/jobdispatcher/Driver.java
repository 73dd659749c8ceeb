// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves.
package com.firebase.jobdispatcher;

/** Runs scheduled jobs. */
public interface Driver {
    void schedule(Job job);
}
