package com.app.client.di;

import com.app.client.core.api.access.ComponentAccessor;
import com.app.client.data.db.dao.DataSource;

/**
 * Hands the client's data classes the sources they read from, each created once.
 */
public final class AppRegistry {
    private static final AppRegistry INSTANCE = new AppRegistry();

    private final DataSource dataSource = new DataSource(ComponentAccessor.getQueue(), "metoo", "room_event_timestamp");

    private AppRegistry() {
    }

    public static AppRegistry getInstance() {
        return INSTANCE;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
