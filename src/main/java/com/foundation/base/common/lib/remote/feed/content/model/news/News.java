package com.foundation.base.common.lib.remote.feed.content.model.news;

/**
 * News.
 */
public class News {
}
