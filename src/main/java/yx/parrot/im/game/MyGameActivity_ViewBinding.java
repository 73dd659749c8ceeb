/*
 * Binds a MyGameActivity's rvMyGame RecyclerView from R.id.rv_my_game in the source view using
 * Butterknife's required lookup; unbind nulls the field and the target, throwing
 * IllegalStateException if called a second time.
 */
package yx.parrot.im.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yx.parrot.im.R;

public class MyGameActivity_ViewBinding implements Unbinder {
    private MyGameActivity target;

    public MyGameActivity_ViewBinding(MyGameActivity target, View source) {
        this.target = target;

        target.rvMyGame = Utils.findRequiredViewAsType(source, R.id.rv_my_game, "field 'rvMyGame'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyGameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyGame = null;
    }
}
