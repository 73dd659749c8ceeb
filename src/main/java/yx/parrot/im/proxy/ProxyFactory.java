/*
 * Wraps an RxEventHandler in a dynamic proxy that implements only that interface, loaded with the
 * target's class loader. Every call goes through ProxyInvocationHandler.
 */
package yx.parrot.im.proxy;

import com.lanvevo.core.event.bus.rx.RxEventHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ProxyFactory {
    public static RxEventHandler createProxy(RxEventHandler obj) {
        InvocationHandler handler=new ProxyInvocationHandler(obj);
        RxEventHandler xListener = (RxEventHandler) Proxy.newProxyInstance(obj.getClass().getClassLoader(),new Class[]{RxEventHandler.class} ,handler);
        return xListener;
    }
}
