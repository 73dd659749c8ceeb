/*
 * Adds a user id to the certification level and detail; toString prints the user id, the detail's
 * own toString and the level.
 */
package com.zenlavio;

public class LegacyUserCertificationInfo extends CertificationInfo {


    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        return "UserCertificationInfo{" +
                "uid=" + userId +
                "infp" + getDetail() +
                "tp=" + getLevel() +
                '}';
    }
}
