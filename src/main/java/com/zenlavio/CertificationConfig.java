/*
 * Holds shared settings: timeouts of five and ten minutes in milliseconds cast to int, a mutable
 * static debug switch, and a per-instance environment that defaults to RELEASE.
 */
package com.zenlavio;

import com.core.base.client.api.config.env.EnvironmentType;

import java.util.concurrent.TimeUnit;

public class CertificationConfig {


    public static final int SHORT_TIMEOUT = (int) TimeUnit.MINUTES.toMillis(5L);

    public static final int LONG_TIMEOUT = (int) TimeUnit.MINUTES.toMillis(10L);

    public static boolean debugEnabled = false;

    protected EnvironmentType environment = EnvironmentType.RELEASE;

    protected CertificationConfig() {
    }

}
