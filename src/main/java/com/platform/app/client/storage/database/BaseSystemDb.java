package com.platform.app.client.storage.database;

import com.platform.lib.core.common.db.sqlite.base.BaseDb;

/**
 * The base of one set of the app's tables.
 */
public abstract class BaseSystemDb extends BaseDb {}
