/*
 * Returns Random.random(max) as the next id; if that call throws UnsatisfiedLinkError, it logs the
 * error and returns max itself.
 */
package yx.parrot.im.chat.securedchat;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.app.id.IdGenerator;

import parrot.im.utils.Random;

public class RandomIdGenerator implements IdGenerator {

    @Override
    public long nextId(long max) {
        long val = max;
        try {
            val = Random.random(max);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e(e);
        }
        return val;
    }
}
