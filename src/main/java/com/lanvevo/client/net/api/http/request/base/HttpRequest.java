/*
 * Base for requests made for a logged-in user. execute checks the ledger login and then
 * isSessionValid. It puts the token into the JSON, encodes it, and sends it with uid and every
 * entry of params as form parameters. If a check fails, failRequest hands the listener a response
 * carrying -2 (no login) or -3 (invalid session), and execute returns ResultFactory's default
 * result. sendRaw skips all of this, and parseBody reads replies through the subclass's
 * parseResponse and processResult.
 */
package com.lanvevo.client.net.api.http.request.base;

import com.framework.sdk.core.base.crypto.NameResolver;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.zenlavio.CertificationBase;
import com.zenlavio.DefaultCertification;
import com.app.client.core.api.access.ServiceAccessor;
import com.platform.common.core.lib.result.ApiResult;
import com.core.base.common.lib.util.LogUtil;
import com.framework.sdk.core.base.util.ResultFactory;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//HTTP请求 针对所有需要登录后才能请求的业务
public abstract class HttpRequest extends Subscriber {
    /** Form parameters sent beside the payload, such as a timestamp and the token signing it. */
    protected Map<String, String> params = new HashMap<>();
    //构造方法
    public HttpRequest(MessageListener callback)
    {
        super(callback);
    }
    //默认构造
    public HttpRequest()
    {
        this(NoopMessageListener.getInstance());
    }
    public ApiResult execute(final JsonObject jsonObject)
    {
        LogUtil.debug(String.format("[HTTP REQUEST] %s %s", getEndpoint(), jsonObject.toString()));
        // Stays the default result on both failure paths; only a request that is actually sent
        // replaces it with performRequest's result.
        ApiResult result = ResultFactory.defaultResult();
        //判断用户是否登录
        if (!ServiceAccessor.getLedger().isLoggedIn()) {
            failRequest(-2);
        } else {
            //判断登录是否过期
            if (!isSessionValid()) {
                failRequest(-3);
            } else {
                jsonObject.put("tk", UserManager.getInstance().getToken());
                final List<CertificationBase> certificationBaseList = buildParams(encodePayload(jsonObject.toString()));
                certificationBaseList.add(new DefaultCertification("uid", String.valueOf(AccountManager2.getInstance().getUserId())));
                // Entries follow HashMap iteration order, not insertion order, and come after uid
                // in the list.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    certificationBaseList.add(new DefaultCertification(param.getKey(), param.getValue()));
                }
                result = performRequest(certificationBaseList.toArray(new CertificationBase[certificationBaseList.size()]));
            }
        }
        return result;
    }
    public ApiResult sendRaw(final JsonObject jsonObject)
    {
        LogUtil.debug(String.format("[HTTP REQUEST] %s %s", getEndpoint(), jsonObject.toString()));
        // Unlike execute, nothing is added to the JSON and no uid or params entries are appended,
        // only what buildParams returns.
        final List<CertificationBase> certificationBaseList = buildParams(encodePayload(jsonObject.toString()));
        return performRequest(certificationBaseList.toArray(new CertificationBase[certificationBaseList.size()]));
    }

    //加密请求串
    protected String encodePayload(final String jsonString) {

        // Encrypts, then encodes, with no compression; AuthRequest overrides this to compress
        // between the two steps.
        return NameResolver.getInstance().getEncoder().encode(NameResolver.getInstance().getEncryptor().encrypt(jsonString));
    }
    /** Reads the reply: parseResponse, then the subclass's processResult on the same text. */
    @Override
    protected void parseBody(String json) throws JsonException {
        // A JsonException from parseResponse propagates and processResult is then skipped.
        parseResponse(json);
        processResult(json);
    }
    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void processResult(String json) throws JsonException {
    }
    protected ApiResult buildQuery()
    {
        // Sends a new JsonObject from ParamsFactory through the full execute path, including the
        // login and session checks, as BotListRequest.startTask does.
        return execute(ParamsFactory.newParams());
    }
    private void failRequest(final int errorCode) {
        // initResponse runs first, so the code is set on a response created by the subclass's
        // initResponse rather than on an earlier one.
        initResponse();
        response.setResultCode(errorCode);
        getCallback().onMessage(response);
    }
}
