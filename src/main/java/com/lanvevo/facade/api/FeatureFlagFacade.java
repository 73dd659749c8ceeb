/*
 * Answers whether feature categories such as red packets, games and wallet are on, and sends text
 * through the FeatureFlags singleton; isEnabled consults FeatureFlags only when
 * ServerEnvironment.forceEnabled is false.
 */
package com.lanvevo.facade.api;

import com.core.base.network.api.request.callback.RequestCallback;
import com.app.messenger.core.sdk.service.message.types.category.CategoryTypes;
import com.client.sdk.core.api.remote.packet.inbound.model.TextHolder;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.manager.FeatureFlags;
import com.lanvevo.f.config.ServerEnvironment;

/**
 * 功能特征分类
 *
 */
public final class FeatureFlagFacade {

    private static class Holder {
        private static final FeatureFlagFacade instance = new FeatureFlagFacade();
    }

    private FeatureFlagFacade() {
    }

    public static FeatureFlagFacade getInstance() {
        return Holder.instance;
    }

    public ApiResult sendText(RequestCallback channel, TextHolder holder) {
        return getFlags().sendText(channel, holder);
    }

    public ApiResult sendMessage(com.app.messenger.core.sdk.service.message.MessageListener listener, TextHolder holder) {
        // Adapts a MessageListener into the RequestCallback that sendText expects by passing its
        // onMessage as a method reference.
        return sendText(listener::onMessage, holder);
    }

    public boolean hasRedPacket() {
        return isEnabled(CategoryTypes.Categories.CategoryKind.RED_PACKET);
    }

    public boolean hasGame() {
        return isEnabled(CategoryTypes.Categories.CategoryKind.GAME);
    }

    public boolean hasWallet() {
        return isEnabled(CategoryTypes.Categories.CategoryKind.WALLET);
    }

    public String getFeatureValue() {
        return getFlags().getValue();
    }

    /** The app-init configuration an image upload goes by, as the server sent it. */
    public String getImageUploadConfig() {
        // Returns exactly the string getFeatureValue returns; there is no separate image-upload
        // field.
        return getFeatureValue();
    }

    public boolean isEnabled(CategoryTypes.Categories.CategoryKind category) {
        // With forceEnabled true, every category counts as enabled and FeatureFlags is not asked;
        // otherwise the answer is FeatureFlags' own.
        return ServerEnvironment.forceEnabled || getFlags().isFeatureEnabled(category);
    }

    private FeatureFlags getFlags() {
        return FeatureFlags.getInstance();
    }

}
