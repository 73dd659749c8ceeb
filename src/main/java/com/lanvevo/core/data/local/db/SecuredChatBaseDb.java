/*
 * Abstract BaseDb parent for the two secured chat databases that fixes their namespace to the
 * shared string.
 */
package com.lanvevo.core.data.local.db;

import com.platform.lib.core.common.db.sqlite.base.BaseDb;

public abstract class SecuredChatBaseDb extends BaseDb {
    @Override
    protected String getNamespace() {
        return "metoo";
  }

}
