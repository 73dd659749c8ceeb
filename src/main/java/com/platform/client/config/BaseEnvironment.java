package com.platform.client.config;

import com.core.base.client.api.config.env.EnvironmentType;
import com.sdk.base.core.client.network.config.BuildType;

/**
 * The server environment the client talks to. It starts from the system property "parrot.env"
 * (an EnvironmentType name) and is RELEASE without it; setEnvironment changes it for later reads.
 */
public abstract class BaseEnvironment {
    private volatile EnvironmentType environment = initialEnvironment();

    protected BaseEnvironment() {
    }

    private static EnvironmentType initialEnvironment() {
        String name = System.getProperty("parrot.env");
        if (name != null) {
            for (EnvironmentType type : EnvironmentType.values()) {
                if (type.name().equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return EnvironmentType.RELEASE;
    }

    public EnvironmentType getEnvironment() {
        return environment;
    }

    public void setEnvironment(EnvironmentType environment) {
        this.environment = environment;
    }

    /** This client is built as a release build in every environment. */
    public BuildType getBuildType() {
        return BuildType.RELEASE;
    }
}
