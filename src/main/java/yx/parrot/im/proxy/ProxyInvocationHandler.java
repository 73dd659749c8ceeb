/*
 * Invocation handler behind the proxies from ProxyFactory. Methods declared on RxEventHandler are
 * scheduled on ThreadPool and return null at once. Other methods, including those declared on
 * Object, run synchronously on the target. Errors from the call are logged instead of thrown, so a
 * failing call returns null.
 */
package yx.parrot.im.proxy;

import com.core.sdk.common.base.thread.ThreadPool;
import com.core.base.common.lib.util.LogUtil;
import com.core.sdk.common.base.util.ThrowableUtils;
import com.lanvevo.core.event.bus.rx.RxEventHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyInvocationHandler implements InvocationHandler{
    private Object target;

    public ProxyInvocationHandler(Object object) {
        this.target=object;
    }
    /**
     *
     * @param proxy 代理对象
     * @param method 代理对象正在执行的方法
     * @param args 代理执行方法的参数
     * @return 方法执行结果，异步执行或出错时为 null
     */
    @Override
    public Object invoke(Object proxy, final Method method, final  Object[] args){
        Object result = null;
        //额外处理equals方法
        if (!"equals".equals(method.getName())) {
            LogUtil.info("代理执行:" + "method:" + method.getName() + "  target:" + target.getClass());
        }
        // 是否为指定的接口方法
        if ( method.getDeclaringClass() == RxEventHandler.class ) {

           ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(target, args);
                    } catch (Throwable e) {
                        LogUtil.error(new Exception(ThrowableUtils.toStackString(e)));
                    }
                }
            });
            return null;
        }
        try {
            // For example, proxyA.equals(proxyB), where both wrap targets, calls
            // targetA.equals(targetB), so two proxies compare by their targets.
            if (args!=null) {
                Object[] tmpArgs = new Object[args.length];
                for(int i=0; i <args.length; i++) {
                    tmpArgs[i] = args[i];
                    InvocationHandler proxyHandler = null;
                    if (args[i] instanceof Proxy) {
                        proxyHandler = Proxy.getInvocationHandler(args[i]);
                    }
                    // 代理对象作为参数时传入其真实目标
                    if (null != proxyHandler && proxyHandler instanceof ProxyInvocationHandler) {
                        ProxyInvocationHandler myHandler = (ProxyInvocationHandler)proxyHandler;
                        tmpArgs[i] = myHandler.target;
                    }
                }
                result=method.invoke(target,tmpArgs);
            }else {
                result=method.invoke(target);
            }

        } catch (Throwable e) {
            LogUtil.error(new Exception(ThrowableUtils.toStackString(e)));
        }
        return result;
    }



}
