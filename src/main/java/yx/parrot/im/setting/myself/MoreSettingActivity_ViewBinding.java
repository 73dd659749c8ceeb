/*
 * Connects MoreSettingActivity's layout to its fields and click handler with ButterKnife. The
 * update row is both stored in rlUpdate and given a click listener. The other four update views
 * are only stored, and the six settings entries only get listeners. Every listener is a
 * DebouncingOnClickListener that forwards to onViewClicked, which switches on the view id. The
 * view references kept here exist so unbind can detach each listener; unbind clears the activity's
 * fields and throws if called twice.
 */
package yx.parrot.im.setting.myself;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yx.parrot.im.R;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.widget.ActivityNumberTextView;

public class MoreSettingActivity_ViewBinding implements Unbinder {
    private MoreSettingActivity target;
    private View updateView;
    private View chatSettingView;
    private View msgSettingView;
    private View languageView;
    private View feedbackView;
    private View helpView;
    private View aboutView;

    public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout before assigning it to the
        // activity's field.
        target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
        this.updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does the lookup and cast in one step; these four views take no
        // clicks, so no reference to them is kept here.
        target.antUpdate = Utils.findRequiredViewAsType(source, R.id.ant_update, "field 'antUpdate'", ActivityNumberTextView.class);
        target.rpbUpdate = Utils.findRequiredViewAsType(source, R.id.rpb_update, "field 'rpbUpdate'", RoundProgressBar.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);

        // The remaining entries are bound for clicks only, so this binding, not the activity,
        // holds their references.
        view = Utils.findRequiredView(source, R.id.tv_chat_setting, "method 'onViewClicked'");
        this.chatSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg_setting, "method 'onViewClicked'");
        this.msgSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_language, "method 'onViewClicked'");
        this.languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
        this.feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        this.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
        this.aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MoreSettingActivity moreSettingActivity = this.target;
        if (moreSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so a repeated unbind hits the guard. The activity's fields
            // are nulled so it stops holding the views, and each listener is removed before its
            // reference is dropped.
            this.target = null;
            moreSettingActivity.rlUpdate = null;
            moreSettingActivity.antUpdate = null;
            moreSettingActivity.rpbUpdate = null;
            moreSettingActivity.tvUpdate = null;
            moreSettingActivity.ivUpdate = null;
            this.updateView.setOnClickListener(null);
            this.updateView = null;
            this.chatSettingView.setOnClickListener(null);
            this.chatSettingView = null;
            this.msgSettingView.setOnClickListener(null);
            this.msgSettingView = null;
            this.languageView.setOnClickListener(null);
            this.languageView = null;
            this.feedbackView.setOnClickListener(null);
            this.feedbackView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
            this.aboutView.setOnClickListener(null);
            this.aboutView = null;
        }
    }
}
