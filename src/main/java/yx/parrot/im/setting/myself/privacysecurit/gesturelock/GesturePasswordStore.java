package yx.parrot.im.setting.myself.privacysecurit.gesturelock;

import com.lanvevo.android.cache.CacheKeyManager;
import com.lanvevo.android.cache.CacheUtils.ActivityNavigator;
import com.lanvevo.android.cache.PreferenceStore;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parrot.im.utils.FileUtils;
import yx.parrot.im.mainview.ShanliaoApplication;

/**
 * Store and load gesture password. The gesture password is kept in the
 * preferences as the hex SHA-256 of its cell string. If {@link #keyFile}
 * exists, its content is the sha1 value of the positions of circles; it is
 * checked once on verification and then deleted.
 */
public class GesturePasswordStore {

    private File keyFile;

    /** PersonalChatActivity's simple name, the file and key of its flag (named here so the store does not load the chat screen). */
    private static final String PERSONAL_CHAT_FLAG = "PersonalChatActivity";

    /**
     * Holder idiom: the store is built on the first getInstance call, and JVM class initialisation
     * makes that happen once even across threads.
     */
    private static class InstanceHolder {
        public static final GesturePasswordStore INSTANCE = new GesturePasswordStore();
    }

    public static GesturePasswordStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Needs the application context to be ready, since the key file path comes from its files
     * directory.
     */
    private GesturePasswordStore() {
        // store the gesture password in private files
        if (keyFile == null) {
            String path = ShanliaoApplication.getSharedContext().getFilesDir().getAbsolutePath();
            keyFile = new File(path, "gesture.key");
        }
    }

    /**
     * Returns sha1 of the given list of PatternLockView.Cell.
     *
     * @param pattern The list to be hashed
     *
     * @return The hashed value of given pattern
     */
    public static byte[] hashPattern(List<PatternLockView.Cell> pattern) {

        // A null pattern gives null; otherwise the result is the 20-byte SHA-1 digest of the cell
        // bytes.
        if (pattern == null) {
            return null;
        }
        int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternLockView.Cell cell = pattern.get(i);
            // Each cell becomes one byte, row * 3 + column; with rows and columns 0 to 2 that is
            // 0..8, e.g. row 2, column 1 gives 7.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            res = md.digest(res);
        } catch (NoSuchAlgorithmException nsa) {
        }
        return res;
    }

    /**
     * Same cell encoding as hashPattern, as a String, whose hex SHA-256 the preferences keep; null
     * gives "" and parsePattern reverses it.
     */
    public static String patternToString(List<PatternLockView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternLockView.Cell cell = pattern.get(i);
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(res);
    }

    /** Hex SHA-256 of the cell string, as the preferences keep it; "" stays "". */
    private static String hashPatternString(String pat) {
        if (pat.length() == 0) {
            return pat;
        }
        try {
            return FileUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(pat.getBytes()));
        } catch (NoSuchAlgorithmException nsa) {
            throw new IllegalStateException(nsa);
        }
    }

    public static List<PatternLockView.Cell> parsePattern(String str) {
        if (str == null) {
            return null;
        }
        List<PatternLockView.Cell> pattern = new ArrayList<PatternLockView.Cell>();
        byte[] bytes = str.getBytes();
        for (byte b : bytes) {
            // Inverse of the row * 3 + column encoding: byte 7 becomes row 2, column 1.
            pattern.add(PatternLockView.Cell.of(b / 3, b % 3));
        }
        return pattern;
    }
    
    public static void savePattern(List<PatternLockView.Cell> pattern) {
        String pat = hashPatternString(patternToString(pattern));
        // A null pattern removes the key; an empty list stores "", which hasSavedPattern reports
        // as no password.
        if (pattern == null) {
            PreferenceStore.remove(CacheKeyManager.getInstance().getGesturePasswordKey());
        } else {
            PreferenceStore.putString(CacheKeyManager.getInstance().getGesturePasswordKey(), pat);
        }
    }

    /**
     * Check if any gesture lock password exists.
     * 
     * @return True if password exist
     */
    public boolean hasSavedPattern() {
        String pattern = PreferenceStore.getString(CacheKeyManager.getInstance().getGesturePasswordKey());
        boolean personalChatFlag = ActivityNavigator.getBoolean(UiUtils.getContext(), PERSONAL_CHAT_FLAG, PERSONAL_CHAT_FLAG, false);
        // A stored pattern is ignored while the PersonalChatActivity flag is set.
        return pattern != null && pattern.length() > 0
                && !personalChatFlag;
    }

    /**
     * Delete the saved gesture password.
     */
    public void clearPattern() {
        savePattern(null);
    }

    /**
     * Verify whether the provided gesture password is the same as we stored
     * before.
     * 
     * @param pattern
     *            The list of PatternLockView.Cell to be verified
     *
     * @return <tt>true</tt> if the password is the same as the stored one,
     *         <tt>false</tt> otherwise.
     */
    public boolean verifyPattern(List<PatternLockView.Cell> pattern) {
        try {
            if (keyFile.exists()) {
                RandomAccessFile raf = null;
                // open file with read only permission
                raf = new RandomAccessFile(keyFile, "r");
                byte[] stored = new byte[(int) raf.length()];
                // read everything from the file
                int got = raf.read(stored, 0, stored.length);
                raf.close();
                // The key file is deleted after one read whether or not it matched, so later
                // checks use the preferences; an empty file never matches.
                keyFile.delete();
                if (got > 0) {
                    return Arrays.equals(stored, hashPattern(pattern));
                }
                // no stored password-hash found

            } else {
                String pat = PreferenceStore.getString(CacheKeyManager.getInstance().getGesturePasswordKey());
                String plain = patternToString(pattern);
                String pa =  hashPatternString(plain);
                if(pat !=null) {
                    // An empty pattern never matches, even against an empty stored string.
                    if (!pa.equals("") && pat.equals(pa)) {
                        return true;
                    }
                    // A pattern stored before it was hashed still matches, and is kept hashed from then on.
                    if (!plain.equals("") && pat.equals(plain)) {
                        savePattern(pattern);
                        return true;
                    }
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return false;
    }
}
