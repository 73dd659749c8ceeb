/*
 * Wires the logout prompt screen's two buttons, tv_logout_bind and tv_forced_logout, to the
 * activity's onViewClicked through ButterKnife's debouncing listener, so rapid repeat taps are
 * dropped. The constructor looks up each view in the source view and fails if it is absent. It
 * keeps each view so unbind can detach the listener later. Unbind may run only once: a second call
 * throws, because target is already cleared.
 */
package yx.parrot.im.setting.myself;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yx.parrot.im.R;

public class LogoutPromptActivity_ViewBinding implements Unbinder {
    private LogoutPromptActivity target;
    private View logoutBindView;
    private View forcedLogoutView;

    public LogoutPromptActivity_ViewBinding(final LogoutPromptActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_logout_bind, "method 'onViewClicked'");
        this.logoutBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forced_logout, "method 'onViewClicked'");
        this.forcedLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LogoutPromptActivity logoutPromptActivity = this.target;
        if (logoutPromptActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first means any later unbind call hits the guard above.
            this.target = null;
            this.logoutBindView.setOnClickListener(null);
            this.logoutBindView = null;
            this.forcedLogoutView.setOnClickListener(null);
            this.forcedLogoutView = null;
        }
    }
}
