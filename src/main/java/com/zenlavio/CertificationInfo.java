/*
 * A mutable certification level with optional display detail (icon, name, description). A level of
 * -1 means "no level", and hasLevel checks only for that value, so any other value counts as set,
 * including 0 and negatives other than -1.
 */
package com.zenlavio;

public class CertificationInfo {

    /**
     * Starts at the sentinel -1, and setLevel(-1) puts the object back into the unset state that
     * hasLevel reports.
     */
    private int level = -1;

    private CertificationDetail detail;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public CertificationDetail getDetail() {
        return detail;
    }

    public void setDetail(CertificationDetail detail) {
        this.detail = detail;
    }

    public boolean hasLevel() {
        return level != -1;
    }

    /**
     * A plain bean for the display detail; its toString labels itself CertificationDetailInfo and
     * prints unset fields as null.
     */
    public static class CertificationDetail {


        private String icon;

        private String name;

        private String description;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return "CertificationDetailInfo{" +
                    "icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
