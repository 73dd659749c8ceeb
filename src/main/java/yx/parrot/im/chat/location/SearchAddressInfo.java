package yx.parrot.im.chat.location;

import com.amap.api.services.core.LatLonPoint;

/**
 * One place in the location picker's list: its name, its address, where it is, and whether it is
 * the chosen one.
 */
public class SearchAddressInfo {
    public String title;
    public String address;
    public boolean isChecked;
    public LatLonPoint latLonPoint;

    public SearchAddressInfo(String title, String address, boolean isChecked, LatLonPoint latLonPoint) {
        this.title = title;
        this.address = address;
        this.isChecked = isChecked;
        this.latLonPoint = latLonPoint;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
