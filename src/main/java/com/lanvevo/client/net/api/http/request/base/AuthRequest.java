/*
 * Sends a request only when UserManager holds a token and AccountManager2 reports a login.
 * Otherwise it returns ResultFactory's default result, with no network call and no listener
 * notified. For a logged-in user, execute puts the token into the JSON and encodes it with
 * encodePayload. It wraps the result through buildParams, then appends uid and gz form parameters
 * before performRequest. Unlike HttpRequest.execute, it reports no -2 or -3 code and never sends
 * the params map.
 */
package com.lanvevo.client.net.api.http.request.base;

import com.framework.sdk.core.base.crypto.NameResolver;
import com.framework.sdk.core.base.crypto.codec.Compressor;
import com.framework.sdk.core.base.crypto.codec.Encryptor;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.zenlavio.CertificationBase;
import com.zenlavio.DefaultCertification;
import com.platform.common.core.lib.result.ApiResult;
import com.core.base.common.lib.util.LogUtil;
import com.framework.sdk.core.base.util.ResultFactory;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;

import java.util.List;

/**
 * auth请求
 */
public abstract class AuthRequest extends HttpRequest {
    /**
     * 构造
     */
    protected AuthRequest(final MessageListener callback)
    {
        super(callback);
    }
    protected AuthRequest()
    {}
    @Override
    public ApiResult execute(final JsonObject jsonObject)
    {
        LogUtil.debug(String.format("[HTTP REQUEST] %s %s", getEndpoint(), jsonObject.toString()));
        ApiResult result;
        if (!UserManager.getInstance().hasToken() || !AccountManager2.getInstance().isLoggedIn()) {
            result = ResultFactory.defaultResult();
        } else {
            // The token goes inside the JSON before encoding, so it travels in the encoded
            // payload. The caller's jsonObject keeps the added tk key afterwards.
            jsonObject.put("tk", UserManager.getInstance().getToken());
            final List<CertificationBase> certificationBaseList = buildParams(encodePayload(jsonObject.toString()));
            certificationBaseList.add(new DefaultCertification("uid", String.valueOf(AccountManager2.getInstance().getUserId())));
            certificationBaseList.add(new DefaultCertification("gz", String.valueOf(1)));
            result = performRequest(certificationBaseList.toArray(new CertificationBase[certificationBaseList.size()]));
        }
        return result;
    }

    /**
     * 加密并压缩请求串，再进行编码
     *
     * @param jsonString 请求json 串
     * @return 编码后的请求串
     */
    @Override
    protected String encodePayload(final String jsonString) {
        String result;
        final Encryptor encryptor = NameResolver.getInstance().getEncryptor();
        final Compressor compressor = NameResolver.getInstance().getCompressor();
        // Compression runs on the encrypted text, and the encoder runs last on the compressed
        // output. Changing this order changes what is sent. The base HttpRequest.encodePayload has
        // no compression step.
        result = compressor.compress(encryptor.encrypt(jsonString));
        return NameResolver.getInstance().getEncoder().encode(result);
    }
}
