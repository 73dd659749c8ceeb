package com.platform.client.config;

import com.lanvevo.core.account.settings.AccountSettings;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.platform.client.cache.store.ResourceStore;
import com.platform.client.event.bus.NetworkEventSource;
import com.platform.client.event.bus.SessionStateSource;
import com.platform.client.event.bus.TimerSource;
import com.platform.client.event.handler.ClientEventHandler;
import com.platform.client.service.AppInfoService;
import com.platform.client.service.ChatService;
import com.platform.client.service.ConversationService;
import com.platform.client.service.NetworkInfoService;
import com.platform.client.service.PushService;
import com.platform.client.service.SettingsService;
import com.platform.client.service.StorageService;
import com.platform.client.service.SyncHandler;
import com.platform.client.service.media.cache.CacheService;
import com.platform.client.service.report.LogService;
import com.platform.client.service.report.ReportService;
import com.platform.common.im.core.event.bus.ListenerBus;
import com.platform.common.im.core.event.bus.UserInfoSource;
import com.platform.common.im.core.model.AccountStore;
import com.platform.common.im.core.model.UserStore;
import com.platform.common.im.core.model.server.DownloadStore;
import com.platform.common.im.core.service.DataService;
import com.platform.common.im.core.service.PushHandler;
import com.platform.common.im.core.service.SyncService;
import com.platform.common.im.core.storage.cache.entry.file.FileResourceStore;
import com.platform.common.im.core.storage.dao.TaskStore;

/**
 * The services the platform client looks up; ComponentFactory supplies them.
 */
public interface ComponentRegistry {

    StorageService getStorageService();

    ResourceStore getResourceStore();

    NetworkEventSource getNetworkEventSource();

    ReportService getReportService();

    SessionStateSource getSessionStateSource();

    ClientEventHandler getRequestEventHandler();

    CacheService getCacheService();

    ChatService getChatService();

    EventDispatcher getEventDispatcher();

    PushService getPushService();

    AccountSettings getAccountSettings();

    LogService getLogService();

    TimerSource getTimerSource();

    ClientEventHandler getStatsEventHandler();

    ConversationService getConversationService();

    NetworkInfoService getNetworkInfoService();

    SettingsService getSettingsService();

    AppInfoService getAppInfoService();

    SyncService getSyncService();

    DataService getDataService();

    FileResourceStore getFileResourceStore();

    TaskStore getTaskStore();

    ListenerBus getListenerBus();

    PushHandler getPushHandler();

    AccountStore getAccountStore();

    DownloadStore getDownloadStore();

    UserInfoSource getUserInfoSource();

    UserStore getUserStore();

    SyncHandler getSyncHandler();
}
