/*
 * Serves as the single ComponentRegistry that hands the platform client each service it needs.
 * Each registry override delegates to an app-level getter, and every getter reaches a process-wide
 * singleton through getInstance, so one object can fill several roles. Nothing is cached here:
 * each call goes back to the target's getInstance, so the factory holds no state of its own and
 * needs no call order.
 */
package com.lanvevo.f.config;

import com.lanvevo.core.db.cache.ResourceCache;
import com.lanvevo.core.db.dao.DaoManager;
import com.lanvevo.core.db.dao.TaskDao;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.event.bus.NetworkEventProvider;
import com.lanvevo.core.event.bus.SessionStateProvider;
import com.lanvevo.core.event.bus.TimerProvider;
import com.lanvevo.core.event.bus.UserInfoProvider;
import com.lanvevo.core.event.handler.RequestHandler;
import com.lanvevo.core.event.handler.StatsTracker;
import com.lanvevo.core.manager.AppInfoManager;
import com.lanvevo.core.manager.DataManager;
import yx.parrot.im.messagepush.PushManager;
import com.lanvevo.core.manager.SettingsManager;
import com.lanvevo.core.manager.StorageManager;
import com.lanvevo.core.manager.SyncManager;
import com.lanvevo.chat.manager.ChatManager;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.core.manager.CacheManager;
import com.lanvevo.file.download.cache.DownloadCache;
import com.lanvevo.core.manager.network.NetworkInfoManager;
import com.lanvevo.core.manager.report.LogManager;
import com.lanvevo.core.manager.report.ReportManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;
import com.platform.client.cache.store.ResourceStore;
import com.platform.client.config.ComponentRegistry;
import com.lanvevo.core.event.dispatch.EventDispatcher;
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
import com.lanvevo.core.account.settings.AccountSettings;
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

public final class ComponentFactory implements ComponentRegistry {

    /**
     * Private, so the field in SingletonHolder is the only instance.
     */
    private ComponentFactory() {
    }

    /**
     * The nested holder class is initialized on the first call, so the factory is built lazily,
     * and JVM class initialization makes that creation happen once even under concurrent first
     * calls.
     */
    public static ComponentFactory getInstance() {
        return SingletonHolder.instance;
    }

    public AppInfoManager getAppInfoProvider() {
        return AppInfoManager.getInstance();
    }

    public SettingsManager getSettingsProvider() {
        return SettingsManager.getInstance();
    }

    /**
     * UserManager also backs getUserStore() and supplies the token ServerConnector checks.
     */
    public UserManager getUserManager() {
        return UserManager.getInstance();
    }

    /**
     * NetworkInfoManager is exposed as the NetworkInfoService.
     */
    public NetworkInfoManager getNetworkInfo() {
        return NetworkInfoManager.getInstance();
    }

    /**
     * ConversationManager is registered as the ConversationService.
     */
    public ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }

    /**
     * Exposed as the stats ClientEventHandler; getRequestEventHandler returns RequestHandler for
     * the other ClientEventHandler slot, so the two methods of that type give different objects.
     */
    public StatsTracker getStatsTracker() {
        return StatsTracker.getInstance();
    }

    public TimerProvider getTimerProvider() {
        return TimerProvider.getInstance();
    }

    /**
     * LogManager fills the LogService role, while ReportManager from getReportProvider fills
     * ReportService.
     */
    public LogManager getLogger() {
        return LogManager.getInstance();
    }

    /**
     * UserInfoProvider is exposed as the UserInfoSource.
     */
    public UserInfoProvider getUserInfo() {
        return UserInfoProvider.getInstance();
    }

    /**
     * DownloadCache is registered as the DownloadStore.
     */
    public DownloadCache getDownloadCache() {
        return DownloadCache.getInstance();
    }

    /**
     * Returns AccountManager2, which the registry hands out both as AccountSettings and as
     * AccountStore.
     */
    public AccountManager2 getAppSettings() {
        return AccountManager2.getInstance();
    }

    /**
     * The same PushManager object serves as both PushService and PushHandler.
     */
    public PushManager getPushProvider() {
        return PushManager.getInstance();
    }

    /**
     * EventBus2 serves as both EventDispatcher and ListenerBus. ServerConnector registers and
     * dispatches on the same bus.
     */
    public EventBus2 getEventBus() {
        return EventBus2.getInstance();
    }

    /**
     * ChatManager is registered as the ChatService.
     */
    public ChatManager getChatManager() {
        return ChatManager.getInstance();
    }

    public CacheManager getCacheProvider() {
        return CacheManager.getInstance();
    }

    public RequestHandler getRequestProvider() {
        return RequestHandler.getInstance();
    }

    public SessionStateProvider getSessionProvider() {
        return SessionStateProvider.getInstance();
    }

    public ReportManager getReportProvider() {
        return ReportManager.getInstance();
    }

    /**
     * Unlike the other getters, this one goes through DaoManager to reach the task DAO, which is
     * then registered as the TaskStore; what DaoManager returns decides whether this is the same
     * object on each call.
     */
    public TaskDao getTaskProvider() {
        return DaoManager.getInstance().getTaskDao();
    }

    /**
     * NetworkEventProvider is exposed as the NetworkEventSource, and TimerProvider as the
     * TimerSource.
     */
    public NetworkEventProvider getNetProvider() {
        return NetworkEventProvider.getInstance();
    }

    /**
     * One ResourceCache object backs both ResourceStore and FileResourceStore.
     */
    public ResourceCache getResourceProvider() {
        return ResourceCache.getInstance();
    }

    public DataManager getDataProvider() {
        return DataManager.getInstance();
    }

    public StorageManager getStorageProvider() {
        return StorageManager.getInstance();
    }

    /**
     * SyncManager fills both the SyncService and the SyncHandler roles.
     */
    public SyncManager getSyncProvider() {
        return SyncManager.getInstance();
    }

    /**
     * Loaded only when getInstance first reads the field.
     */
    private static class SingletonHolder {
        private static final ComponentFactory instance = new ComponentFactory();
    }

    /**
     * The overrides below map each platform interface onto a getter above, so replacing a
     * component means changing that one getter, and every role it fills follows.
     */
    @Override
    public StorageService getStorageService() {
        return getStorageProvider();
    }

    @Override
    public ResourceStore getResourceStore() {
        return getResourceProvider();
    }

    @Override
    public NetworkEventSource getNetworkEventSource() {
        return getNetProvider();
    }

    @Override
    public ReportService getReportService() {
        return getReportProvider();
    }

    @Override
    public SessionStateSource getSessionStateSource() {
        return getSessionProvider();
    }

    /**
     * Request events go to RequestHandler, not to the stats tracker.
     */
    @Override
    public ClientEventHandler getRequestEventHandler() {
        return getRequestProvider();
    }

    @Override
    public CacheService getCacheService() {
        return getCacheProvider();
    }

    @Override
    public ChatService getChatService() {
        return getChatManager();
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        return getEventBus();
    }

    @Override
    public PushService getPushService() {
        return getPushProvider();
    }

    @Override
    public AccountSettings getAccountSettings() {
        return getAppSettings();
    }

    @Override
    public LogService getLogService() {
        return getLogger();
    }

    @Override
    public TimerSource getTimerSource() {
        return getTimerProvider();
    }

    @Override
    public ClientEventHandler getStatsEventHandler() {
        return getStatsTracker();
    }

    @Override
    public ConversationService getConversationService() {
        return getConversationManager();
    }

    @Override
    public NetworkInfoService getNetworkInfoService() {
        return getNetworkInfo();
    }

    @Override
    public SettingsService getSettingsService() {
        return getSettingsProvider();
    }

    @Override
    public AppInfoService getAppInfoService() {
        return getAppInfoProvider();
    }

    @Override
    public SyncService getSyncService() {
        return getSyncProvider();
    }

    @Override
    public DataService getDataService() {
        return getDataProvider();
    }

    /**
     * Same call as getResourceStore, so both roles share one ResourceCache.
     */
    @Override
    public FileResourceStore getFileResourceStore() {
        return getResourceProvider();
    }

    @Override
    public TaskStore getTaskStore() {
        return getTaskProvider();
    }

    @Override
    public ListenerBus getListenerBus() {
        return getEventBus();
    }

    @Override
    public PushHandler getPushHandler() {
        // Shares the PushManager returned by getPushService.
        return getPushProvider();
    }

    @Override
    public AccountStore getAccountStore() {
        // Shares the AccountManager2 returned by getAccountSettings, so both account roles use one
        // object.
        return getAppSettings();
    }

    @Override
    public DownloadStore getDownloadStore() {
        return getDownloadCache();
    }

    @Override
    public UserInfoSource getUserInfoSource() {
        return getUserInfo();
    }

    @Override
    public UserStore getUserStore() {
        return getUserManager();
    }

    @Override
    public SyncHandler getSyncHandler() {
        // Same SyncManager as getSyncService.
        return getSyncProvider();
    }

}
