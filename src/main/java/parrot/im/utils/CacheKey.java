/*
 * A Glide cache key that joins a signature string to another Key, so the same delegate key with
 * different signatures makes different cache entries. equals and hashCode use both parts, which
 * keeps memory-cache lookups consistent. updateDiskCacheKey feeds the signature's UTF-8 bytes into
 * the digest before the delegate's bytes, so swapping that order changes every disk key.
 */
package parrot.im.utils;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class CacheKey
        implements Key
{
    private final Key delegate;
    private final String signature;

    public CacheKey(String signature, Key delegate)
    {
        this.signature = signature;
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o)
            result = true;
        else if ((o == null) || (getClass() != o.getClass()))
            result = false;
        else {
            CacheKey cacheKey = (CacheKey)o;
            result = (this.signature.equals(cacheKey.signature)) && (this.delegate.equals(cacheKey.delegate));
        }
        return result;
    }

    @Override
    public int hashCode() {
        return this.signature.hashCode() * 31 + this.delegate.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(this.signature.getBytes("UTF-8"));
        this.delegate.updateDiskCacheKey(messageDigest);
    }
}
