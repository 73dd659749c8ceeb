/*
 * Row view for a group entry. The constructor inflates the item layout into itself, and bindMember
 * fills in the portrait, the name with the search keyword highlighted, the divider and a
 * certification badge. The badge comes from ContactManager's cache, or from an asynchronous
 * request when the cache has no level. A reply is dropped if the row has been bound to another
 * group in the meantime. The name is capped at 200dp while a badge shows and at 250dp without one.
 */
package yx.parrot.im.widget.groupinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.model.api.bean.response.query.certification.CertificationListResponse;
import com.zenlavio.CertificationInfo;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import yx.parrot.im.R;
import yx.parrot.im.chat.ui.text.NameFormatter;
import yx.parrot.im.group.GroupMemberHelper;
import yx.parrot.im.group.adapter.MemberGroup;
import parrot.im.utils.AppUtils;
import parrot.im.utils.CertificationIcons;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.image.CustomRoundImage;
import yx.parrot.im.widget.image.ImageInfo;

public final class GroupNameView extends RelativeLayout {

    private CustomRoundImage portraitView;
    private TextView nameView;
    private View dividerView;
    private ImageView certificationView;
    /**
     * Id of the most recently bound group; late certification replies are compared against it.
     */
    private long boundGroupId;


    public GroupNameView(Context context) {
        super(context);
        // Inflation must come first, because findViews looks the children up in the inflated
        // layout.
        inflateLayout(context);
        findViews();
    }

    public void bindMember(final MemberGroup member, boolean isDisplayDivider, String target) {
        boundGroupId = member.getId();
        // The member list is built on the io scheduler and delivered on the main thread; the
        // callback then loads the portrait from the group name with an empty url.
        fetchMembers(member.getId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ImageInfo>>() {
            @Override
            public void call(List<ImageInfo> imageInfos) {
                portraitView.loadUrlWithName("", member.getName());
            }
        });
        NameFormatter.setFormattedName(member.getName(), nameView);
        // target is the search query passed to the keyword highlighter.
        setNameText(nameView, target);
        MediaViewUtils.setViewsVisible(isDisplayDivider, new View[]{dividerView});

        CertificationInfo info = ContactManager.getInstance().getCachedCertification(member.getId());
        // The cached entry counts only when it has a level. Otherwise the badge is hidden and the
        // name gets the wider limit until a reply arrives.
        if (info != null && info.hasLevel()) {
            setCertificationInfo(info);
        } else {
            certificationView.setVisibility(GONE);
            nameView.setMaxWidth(MediaViewUtils.dpToPx(250.0F));
            ContactManager.getInstance().requestCertification(new MessageListener() {
                @Override
                public void onMessage(BaseMessage message) {
                    // If the row has since been bound to another group, this reply is ignored.
                    if (boundGroupId != member.getId()) {
                        return;
                    }
                    CertificationListResponse completeMessage = ((CertificationListResponse) message);
                    // Only the first certification of a non-empty list is used; a null or empty
                    // list leaves the badge hidden.
                    if (completeMessage.getCertifications() != null && completeMessage.getCertifications().size() > 0) {
                        CertificationInfo info = (CertificationInfo) completeMessage.getCertifications().get(0);
                        setCertificationInfo(info);
                    }
                }
            }, String.valueOf(member.getId()));
        }
    }

    private void setCertificationInfo(CertificationInfo info) {
        String detail = "";
        // detail only gates the lookup: with a non-null detail, the level as a string picks the
        // icon; otherwise an empty string goes to CertificationIcons.getIconRes.
        if (info != null && info.getDetail() != null) {
            detail = String.valueOf(info.getLevel());
        }
        int resId = CertificationIcons.getIconRes(detail);
        certificationView.setImageResource(resId);
        certificationView.setVisibility(VISIBLE);
        // Narrower than the 250dp used without a badge, leaving room for the icon beside the name.
        nameView.setMaxWidth(MediaViewUtils.dpToPx(200.0F));
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_groups, this);
    }

    /**
     * Cold observable: buildMemberList runs once per subscription, emits one list and completes.
     */
    private Observable<List<ImageInfo>> fetchMembers(final long groupId) {
        return Observable.create(new Observable.OnSubscribe<List<ImageInfo>>() {
            @Override
            public void call(Subscriber<? super List<ImageInfo>> subscriber) {
                subscriber.onNext(GroupMemberHelper.buildMemberList(groupId));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    private void findViews() {
        portraitView = (CustomRoundImage) findViewById(R.id.ivPortrait);
        nameView = (TextView) findViewById(R.id.tvGroupName);
        dividerView = findViewById(R.id.layoutDivider);
        certificationView = (ImageView) findViewById(R.id.ivCertification);
    }

    public void setNameText(TextView tvName, String mQuery) {
        AppUtils.highlightKeyword(tvName, mQuery);
    }

}
