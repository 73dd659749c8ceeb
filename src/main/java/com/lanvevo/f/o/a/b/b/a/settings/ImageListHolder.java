/*
 * Holds a list of image items and a separate selected list as a BaseMessage. Each ImageItem keeps
 * a key, label and url set by its constructor and exposes only getters. Both lists start null
 * because no constructor or initializer sets them.
 */
package com.lanvevo.f.o.a.b.b.a.settings;

import com.google.common.collect.ImmutableList;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

public final class ImageListHolder extends BaseMessage {

    private ImmutableList<ImageItem> items;
    private ImmutableList<ImageItem> selectedItems;

    public void setSelectedItems(ImmutableList<ImageItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public ImmutableList<ImageItem> getItems() {
        return items;
    }

    public void setItems(ImmutableList<ImageItem> items) {
        this.items = items;
    }

    /**
     * Static nested, so items can be built without an ImageListHolder instance and shared across
     * holders.
     */
    public static class ImageItem {

        private String key;
        private String label;
        private String url;

        public String getUrl() {
            return url;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Fields are assigned without checks, so null key, label or url values are kept as given.
         */
        public ImageItem(String key, String label, String url) {

            this.key = key;
            this.label = label;
            this.url = url;
        }

        public String getKey() {
            return key;
        }
    }

}
