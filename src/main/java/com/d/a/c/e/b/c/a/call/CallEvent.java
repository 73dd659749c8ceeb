/*
 * Abstract root shared by the real call events and the NoCallEvent placeholder.
 */
package com.d.a.c.e.b.c.a.call;

import com.zenlavio.Nullable;

public abstract class CallEvent implements Nullable {
}
