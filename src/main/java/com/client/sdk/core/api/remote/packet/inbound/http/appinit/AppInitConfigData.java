/*
 * Carries the data of an app-initialization response: a list of module switches, file-center info
 * and a device-info message. All three sit in mutable fields that stay null until their setters
 * run. Each OpenModule pairs a category kind with an enabled flag and cannot change after it is
 * built.
 */
package com.client.sdk.core.api.remote.packet.inbound.http.appinit;

import com.app.messenger.core.sdk.service.file.model.FileCenterInfoData;
import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.types.category.CategoryTypes;

import java.util.List;

public final class AppInitConfigData extends BaseMessage {

    /**
     * Null until setOpenModules runs; the setter keeps the caller's list object itself, so later
     * changes the caller makes to that list show through getOpenModules.
     */
    private List<OpenModule> openModules;
    private FileCenterInfoData fileCenterInfo;
    private DeviceInfoMessage appConfig;

    public List<OpenModule> getOpenModules() {
        return openModules;
    }

    public void setOpenModules(List<OpenModule> openModules) {
        this.openModules = openModules;
    }

    public FileCenterInfoData getFileCenterInfo() {
        return this.fileCenterInfo;
    }

    public void setFileCenterInfo(FileCenterInfoData fileCenterInfo) {
        this.fileCenterInfo = fileCenterInfo;
    }

    public DeviceInfoMessage getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(DeviceInfoMessage appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Prints the file-center info and the module list only; the app config is not part of the
     * text.
     */
    @Override
    public String toString() {
        return "HttpInboundGetAppInitConfigPacketData{" +
                "fileCenterInfoData=" + fileCenterInfo +
                ", openModuleList=" + openModules +
                '}';
    }

    /**
     * Immutable pair of a category kind and a flag; neither argument is checked, so a null kind is
     * stored and printed as given.
     */
    public static class OpenModule {
        private final CategoryTypes.Categories.CategoryKind manageModule;
        private final boolean enabled;

        public OpenModule(CategoryTypes.Categories.CategoryKind manageModule, boolean enabled) {
            this.manageModule = manageModule;
            this.enabled = enabled;
        }

        public CategoryTypes.Categories.CategoryKind getManageModule() {
            return manageModule;
        }

        public boolean getEnabled() {
            return enabled;
        }

        @Override
        public String toString() {
            return "OpenModule{" +
                    "mManageModule=" + manageModule +
                    ", moduleEnabled=" + enabled +
                    '}';
        }
    }
}
