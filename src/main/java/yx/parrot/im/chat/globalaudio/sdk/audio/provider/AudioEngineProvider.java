/*
 * Holds one lazily built engine per process: the first getEngine call creates an AudioEngineImpl
 * and runs init on it, and every later call returns that same instance without running init again.
 */
package yx.parrot.im.chat.globalaudio.sdk.audio.provider;

import yx.parrot.im.chat.globalaudio.sdk.audio.api.AudioEngine;
import yx.parrot.im.chat.globalaudio.sdk.audio.impl.AudioEngineImpl;

/**
 * Sdk Engine 构造器
 */

public class AudioEngineProvider {

    private AudioEngine engine;

    private static class InstanceHolder {
        public static AudioEngineProvider instance = new AudioEngineProvider();
    }

    private AudioEngineProvider() {
    }

    public static AudioEngineProvider getInstance() {
        return InstanceHolder.instance;
    }

    public AudioEngine getEngine() {
        if (engine == null) {
            engine = new AudioEngineImpl();
            engine.init();//初始化引擎
        }
        return this.engine;
    }

}
