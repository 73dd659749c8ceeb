/*
 * Lazily created single instance of BaseCommonDb whose only addition is the namespace string that
 * the other database classes here also return.
 */
package com.lanvevo.core.data.local.db;

import com.platform.app.client.storage.database.BaseCommonDb;

public final class CommonDb extends BaseCommonDb {

    private static class InstanceHolder {
        private static final CommonDb instance = new CommonDb();
    }

    private CommonDb() {
    }

    public static CommonDb getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected String getNamespace() {
        return "metoo";
  }

}
