package yx.parrot.im.utils.sealing;

import java.util.ArrayList;
import java.util.List;

/**
 * One anti-blocking configuration as ConfigParser reads it: the version (title), the expiry
 * (imageUrl), the path that checks a server (subtitle), the server domains (keywords) and
 * addresses (labels), where newer configurations may be fetched (details: storage files; tags:
 * pages to scrape) and the static files to swap (photos).
 */
public class SealingInfo {

    /** A stored configuration file: its address (name) and its decryption key (value). */
    public static class SealingOption {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A page that hides configuration addresses: the page (title), the pattern that finds them
     * (subtitle), the key of the found addresses (link) and the key of the configuration (imageUrl).
     */
    public static class SealingItem {
        private String title;
        private String subtitle;
        private String link;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /** A static file (key) and the address that replaces it (value). */
    public static class SealingPair {
        private final String key;
        private final String value;

        public SealingPair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private String title;
    private String subtitle;
    private String imageUrl;
    private List<String> keywords = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private List<SealingOption> details = new ArrayList<>();
    private List<SealingItem> tags = new ArrayList<>();
    private List<SealingPair> photos = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<SealingOption> getDetails() {
        return details;
    }

    public void setDetails(List<SealingOption> details) {
        this.details = details;
    }

    public List<SealingItem> getTags() {
        return tags;
    }

    public void setTags(List<SealingItem> tags) {
        this.tags = tags;
    }

    public List<SealingPair> getPhotos() {
        return photos;
    }

    public void setPhotos(List<SealingPair> photos) {
        this.photos = photos;
    }
}
