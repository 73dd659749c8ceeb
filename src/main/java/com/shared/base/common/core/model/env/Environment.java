package com.shared.base.common.core.model.env;

import com.core.base.client.api.config.env.EnvironmentType;

/** The server environments (EnvironmentType) under the name the help pages' code uses. */
public final class Environment {

    public static final EnvironmentType LOCAL_TEST = EnvironmentType.LOCAL_TEST;
    public static final EnvironmentType DEVELOPMENT = EnvironmentType.DEVELOPMENT;

    private Environment() {
    }
}
