package com.lanvevo.presenter;

/** A piece of screen logic that follows its activity's lifecycle (see ShanLiaoActivity.registerPresenters). */
public interface Presenter {
    void create();

    void resume();

    void pause();

    void destroy();
}
