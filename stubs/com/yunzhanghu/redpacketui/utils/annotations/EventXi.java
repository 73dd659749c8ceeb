// Stand-in for an annotation of the Yunzhanghu red-packet SDK (com.yunzhanghu.redpacketui), which no
// registry serves: it marks the methods that receive the SDK's event bus posts.
package com.yunzhanghu.redpacketui.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventXi {
}
