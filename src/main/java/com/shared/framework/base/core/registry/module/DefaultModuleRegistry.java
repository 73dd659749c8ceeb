package com.shared.framework.base.core.registry.module;

import com.client.sdk.core.impl.annotation.Marker;
import com.core.base.common.lib.util.LogUtil;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of inbound handlers, keyed by the label their @Marker names. Registrations go into one
 * table shared by every instance, so a registry made only to register still feeds the dispatch.
 */
public class DefaultModuleRegistry {
    private static final Map<String, MessageHandler> HANDLERS = new ConcurrentHashMap<>();

    /**
     * Creates one instance of the handler class and files it under its @Marker label. A class
     * without a marker, or one that is not a MessageHandler, is logged and left out.
     */
    public void register(Class<?> handlerClass) {
        Marker marker = handlerClass.getAnnotation(Marker.class);
        String label = marker == null ? "" : (marker.name().isEmpty() ? marker.value() : marker.name());
        if (label.isEmpty() || !MessageHandler.class.isAssignableFrom(handlerClass)) {
            LogUtil.error("Not an inbound handler: " + handlerClass.getName());
            return;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = handlerClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            HANDLERS.put(label, (MessageHandler) constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            LogUtil.error("Cannot create handler " + handlerClass.getName() + ": " + e);
        }
    }

    public static MessageHandler getHandler(String label) {
        return HANDLERS.get(label);
    }

    /** Hands the packet to the handler of its label; false when none is registered. */
    public static boolean dispatch(JsonPacket packet) {
        MessageHandler handler = HANDLERS.get(packet.getLabel());
        if (handler == null) {
            return false;
        }
        handler.process(packet);
        return true;
    }
}
