/*
 * A single runtime component that holds objects the transfer code shares. It passes server
 * configuration on to ServerSettings, and hands out one ChatTargetFactory and one Scheduler, both
 * created with the singleton and kept for its lifetime.
 */
package com.lanvevo.facade.api;

import com.base.core.common.api.util.TaskTimer;
import com.core.base.network.api.runtime.RuntimeComponent;
import com.core.sdk.base.common.chat.factory.ChatTargetFactory;
import com.platform.common.im.core.model.server.ServerConfig;
import com.lanvevo.f.config.ServerSettings;

public final class FileTransferFacade extends RuntimeComponent {

    private static class Holder {
        private static final FileTransferFacade instance = new FileTransferFacade();
    }

    private FileTransferFacade() {
    }

    public static FileTransferFacade getRuntime() {
        return Holder.instance;
    }

    public void setConfig(ServerConfig config) {
        // Nothing is stored here; ServerSettings holds the config.
        ServerSettings.getInstance().setConfig(config);
    }

    private final ChatTargetFactory chatTargetFactory = new ChatTargetFactory();

    public ChatTargetFactory getChatTargetFactory() {
        return chatTargetFactory;
    }

    private final Scheduler scheduler = new Scheduler();

    public Scheduler getScheduler() {
        return scheduler;
    }

    /** Hands out background timers for repeated tasks; each caller cancels its own. */
    public static final class Scheduler {

        /**
         * Each call makes a new TaskTimer; the Scheduler keeps no reference to it.
         */
        public TaskTimer newTimer() {
            return new TaskTimer();
        }
    }

}
