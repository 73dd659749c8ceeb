/*
 * Keeps the current user's session values in memory. Device id, user id, account and serial are
 * loaded lazily from the subclass's UserStorage and written back to it when set. Each of those
 * four has its own lock, so they are read and updated independently. Token, language, country
 * code, status and the login flag are plain in-memory fields, and status and the login flag are
 * volatile. Once a cached value is non-empty, it is served from memory and storage is not read
 * again until a clear method resets it.
 */
package com.zenlavio;

import com.brinoro.model.ClientOs;
import com.brinoro.model.Language;
import com.app.base.business.api.storage.user.UserStorage;
import parrot.im.utils.StringUtils;

public abstract class UserProfile {

    /**
     * Held per instance and guarded by accountLock.
     */
    private String cachedAccount = null;

    private final Object deviceIdLock = new Object();

    private final Object userIdLock = new Object();

    private final Object serialLock = new Object();

    private final Object accountLock = new Object();

    private volatile ClientOs status = ClientOs.UNKNOWN;

    private String token = null;

    private String cachedSerial = null;

    private Long userId;

    private volatile boolean loggedIn = false;

    private String deviceId;

    private Language language;

    private String countryCode;

    public UserProfile() {
    }

    /**
     * Clears memory and writes an empty account to storage, so the next getCachedAccount reads
     * storage again.
     */
    public final void clearCachedAccount() {
        synchronized (accountLock) {
            cachedAccount = null;
            getStorage().setAccount("");
        }
    }

    public final void clearCachedSerial() {
        synchronized (serialLock) {
            cachedSerial = null;
            getStorage().clearSerial();
        }
    }

    public final String getToken() {
        return token;
    }

    /**
     * Falls back to SIMPLIFIED_CHINESE while no language is set or after setLanguage(null).
     */
    public final Language getLanguage() {
        return language == null ? Language.SIMPLIFIED_CHINESE : language;
    }

    /**
     * Loaded only once, because the check is for null: an empty string from storage is cached too.
     * setDeviceId cannot reset it, since it ignores empty ids.
     */
    public final String getDeviceId() {
        synchronized (deviceIdLock) {
            if (deviceId == null) {
                deviceId = getStorage().getDeviceId().or("");
            }
            return deviceId;
        }
    }

    public final ClientOs getStatus() {
        return status;
    }

    /**
     * Unlike the device id, an empty cached account is read from storage again on every call until
     * a non-empty value arrives; getCachedSerial follows the same rule.
     */
    public final String getCachedAccount() {
        synchronized (accountLock) {
            if (StringUtils.isEmpty(cachedAccount)) {
                cachedAccount = getStorage().getAccount();
            }
            return cachedAccount;
        }
    }

    /**
     * A stored id that StringUtils.isNumeric rejects leaves userId null, so the method returns 0
     * and tries storage again on the next call. A stored "42" gives 42 and is then cached.
     */
    public final long getUserId() {
        synchronized (userIdLock) {
            if (userId == null) {
                final String storeId = getStorage().getUserId();
                if (StringUtils.isNumeric(storeId)) {
                    userId = Long.parseLong(storeId);
                }
            }
            return userId == null ? 0L : userId;
        }
    }

    public final String getCachedSerial() {
        synchronized (serialLock) {
            if (StringUtils.isEmpty(cachedSerial)) {
                cachedSerial = getStorage().getSerial();
            }
            return cachedSerial;
        }
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Empty values are ignored and leave both memory and storage unchanged, as in setCachedSerial
     * and setDeviceId; clearCachedAccount is the way to empty the account.
     */
    public final void setCachedAccount(final String cachedAccount) {
        synchronized (accountLock) {
            if (!StringUtils.isEmpty(cachedAccount)) {
                this.cachedAccount = cachedAccount;
                getStorage().setAccount(cachedAccount);
            }
        }
    }

    public final void setCachedSerial(final String cachedSerial) {
        synchronized (serialLock) {
            if (!StringUtils.isEmpty(cachedSerial)) {
                this.cachedSerial = cachedSerial;
                getStorage().setSerial(cachedSerial);
            }
        }
    }

    public final void setToken(final String token) {
        this.token = token;
    }

    public final void setLanguage(final Language language) {
        this.language = language;
    }

    public final void setDeviceId(final String deviceId) {
        synchronized (deviceIdLock) {
            if (!StringUtils.isEmpty(deviceId)) {
                this.deviceId = deviceId;
                getStorage().setDeviceId(deviceId);
            }
        }
    }

    public final void setStatus(final ClientOs status) {
        this.status = status;
    }

    public final void setLoggedIn(final boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Unlike the string setters, it stores every value, including 0, and writes it through to
     * storage.
     */
    public final void setUserId(final long userId) {
        synchronized (userIdLock) {
            this.userId = userId;
            getStorage().setUserId(userId);
        }
    }

    /**
     * The backing store for the four lazily loaded fields, called on each load and each write.
     */
    protected abstract UserStorage getStorage();

    /**
     * Goes through getCachedSerial, so it can load from storage as a side effect.
     */
    public final boolean hasCachedSerial() {
        return !StringUtils.isEmpty(getCachedSerial());
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Every "+" is removed before the comparison, and a null or empty code returns false.
     */
    public boolean isChineseNumber() {
        // China's code, with or without its "+": "86" and "+86" return true, "186" does not.
        return !StringUtils.isEmpty(countryCode) && "86".equals(countryCode.replace("+", ""));
    }
}
