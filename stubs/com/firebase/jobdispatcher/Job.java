// Stand-in for firebase-jobdispatcher (com.firebase.jobdispatcher), which no registry serves.
package com.firebase.jobdispatcher;

/** A job: the JobService to run and a tag. */
public class Job {
    private final Class<?> service;
    private final String tag;

    Job(Class<?> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public Class<?> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private Class<?> service;
        private String tag;

        public Builder setService(Class<?> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            return new Job(service, tag);
        }
    }
}
