package com.sdk.client.lib.core.remote.api.request.base;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.core.base.common.lib.util.LogUtil;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.framework.sdk.core.base.crypto.NameResolver;
import com.lanvevo.facade.account.AccountManager2;
import com.platform.common.core.lib.result.ApiResult;
import com.zenlavio.CertificationBase;
import com.zenlavio.DefaultCertification;

import java.util.List;

/**
 * A request sent with the account's session: the token goes into the body, which is encrypted and
 * encoded, and the uid goes beside it. The reply is handed to parseResponse, then to
 * processResult.
 */
public abstract class EncryptedApiRequest extends ApiRequest {

    protected EncryptedApiRequest(MessageListener callback) {
        super(callback);
    }

    @Override
    public ApiResult execute(JsonObject params) {
        return sendEncrypted(params);
    }

    public ApiResult sendEncrypted(JsonObject params) {
        LogUtil.debug(String.format("[HTTP REQUEST] %s %s", getEndpoint(), params.toString()));
        AccountManager2 account = AccountManager2.getInstance();
        params.put("tk", account.getToken());
        NameResolver codecs = NameResolver.getInstance();
        List<CertificationBase> form = buildParams(codecs.getEncoder().encode(codecs.getEncryptor().encrypt(params.toString())));
        form.add(new DefaultCertification("uid", String.valueOf(account.getUserId())));
        return performRequest(form.toArray(new CertificationBase[form.size()]));
    }

    @Override
    protected void parseBody(String json) throws JsonException {
        parseResponse(json);
        processResult(json);
    }

    /** A second parse hook, run after parseResponse on the same reply text. */
    protected void processResult(String json) throws JsonException {
    }
}
