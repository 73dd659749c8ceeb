/*
 * Renders a chat row for a location message. It inflates or reuses a subclass-supplied layout,
 * caches its views in a holder, then binds a static map image and optional address text. The map
 * image depends on send state: a searching placeholder while the attachment is sending, a failure
 * placeholder on failure, and otherwise a static map URL built for AMap or Google depending on a
 * global index flag. The holder field is reassigned on every getView call and returned by
 * getViewHolder. Send status is bound after the location and the common bindings.
 */
package yx.parrot.im.chat.cells.location;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.core.base.common.model.media.Dimension;
import com.app.client.core.api.access.ComponentAccessor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.http.DownloadManager;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class LocationCell extends BaseChatCell {
    /**
     * Holder of the most recently bound row; getView overwrites it each time, so getViewHolder
     * returns whichever row was bound last.
     */
    private ChatItemViewHolder holder;

    @Override
    public ChatItemViewHolder getViewHolder() {
        return holder;
    }

    @Override
    public final void adjustTopMargin(ChatItemViewHolder holder) {
        // Layouts without a background layout are left untouched; otherwise the top margin is
        // forced to the small dimension, and the cast requires the background's parent to be a
        // RelativeLayout.
        if (holder.backgroundLayout != null) {
            ((RelativeLayout.LayoutParams) holder.backgroundLayout.getLayoutParams()).topMargin = (int) context.getResources().getDimension(R.dimen.chat_item_background_top_small_margin);
        }
    }

    /**
     * Row layout for the subclass; it must contain every view bindLocation dereferences without a
     * null check (map view, status layout, location root, title and description).
     */
    protected abstract int getLayoutId();

    @Override
    public final View getView(View convertView, ViewGroup parent) {
        // A fresh inflation performs all findViewById lookups once and stores the holder as the
        // view's tag; a recycled view reuses that tag, which must therefore come from a row built
        // by this method.
        if (convertView == null) {
            holder = new ChatItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder.autoLinkTextView = (AutoLinkTextView) convertView.findViewById(R.id.tvPersonalChatContent);
            holder.avatarImage = (CustomRoundImage) convertView.findViewById(R.id.ivPersonalChatImage);
            holder.headerLayout = convertView.findViewById(R.id.flHeaderLayout);
            holder.mapView = (RoundedImageView) convertView.findViewById(R.id.ivMapView);
            holder.setContentRootView(convertView.findViewById(R.id.chatRowBubble));
            holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.messageStatusLayout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.chatRowStatusIcon);
            holder.timeText = (TextView) convertView.findViewById(R.id.chatRowTimeLabel);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.chatRowReadNumberLabel);
            holder.forwardFromText = (TextView) convertView.findViewById(R.id.tvForwardFrom);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivSendStatusFailed);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectorCheckbox);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.descText = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.locationRoot = (RelativeLayout) convertView.findViewById(R.id.locationRoot);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemViewHolder) convertView.getTag();
        }

        // bindLocation ends with bindCommon, so the send status is bound last and can override
        // what the common binding set.
        bindLocation(holder, convertView);
        bindSendStatus(holder);

        return convertView;
    }

    private void bindLocation(ChatItemViewHolder holder, final View container) {
        // Cancels any download still tied to a recycled container, so an image requested for the
        // previous message cannot land in this row.
        DownloadManager.getInstance().cancelViewDownload(container);
        MediaViewUtils.showViews(holder.mapView, holder.getContentRootView());

        //第15级别的缩放
        int mapZoom = 15;
        // Screen size serves both as the requested map size and as the Dimension passed to
        // loadMedia in either map branch.
        int screenWidth = ImageSizeUtils.getScreenWidth();
        int screenHeight = ImageSizeUtils.getScreenHeight();


        holder.mapView.setIsMap(true);
        holder.mapView.setMaxWidth(ImageSizeUtils.getScreenWidth());
        holder.mapView.setMaxHeight(ImageSizeUtils.getScreenHeight());

        String amapUrl = null;
        // Three cases. While sending, the searching placeholder is shown. A missing location or a
        // failed send shows the failure placeholder, but only when failed; a missing location with
        // any other status sets no image here. Every other case builds a map URL.
        if (message.getSendResult() == MessageConstants.MessageStatus.SENDING_ATTACHMENT) {
            holder.mapView.setImageResource(R.drawable.bg_chat_location_searching);
        } else if (message.getLocation() == null || message.getSendResult() == MessageConstants.MessageStatus.FAILED) {
            //显示没找到位置的占位图
            if (message.getSendResult() == MessageConstants.MessageStatus.FAILED) {
                holder.mapView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_chat_location_failure));
            }
        } else {
            // AMap branch: the template's #1 to #4 are replaced with latitude, longitude, width
            // and height. The marker is written as longitude then latitude ("#2,#1"). For a
            // 1080x1920 screen the size parameter becomes 1080*1920.
            if (ComponentAccessor.getIndex().isAmapEnabled()) {//使用高德地图
                try {
                    String string = "http://restapi.amap.com/v3/staticmap?zoom=15&size=#3*#4&markers=mid,0xFF3300,A:#2,#1&key=YOUR_AMAP_KEY".replace("#1", String.valueOf(message.getLocation().latitude))
                            .replace("#2", String.valueOf(message.getLocation().longitude)).replace("#3", String.valueOf(screenWidth)).replace("#4", String.valueOf(screenHeight)).replace("#0", URLEncoder.encode("size:mid|color:red|", "UTF-8"));
                    amapUrl = string;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                holder.mapView.loadMedia(amapUrl, R.drawable.bg_chat_location, "", false, new Dimension(screenWidth, screenHeight), true, false, Optional.absent());
            } else {
                String mapUrl = null;
                StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/staticmap");
                url.append("?center=").append(message.getLocation().latitude).append(",").append(message.getLocation().longitude);
                url.append("&zoom=").append(String.valueOf(mapZoom));
                // Each side is capped at 640. A 1080x1920 screen requests 640x640, and a 480x800
                // screen requests 480x640. The Dimension passed to loadMedia below still uses the
                // uncapped screen size.
                url.append("&size=").append(screenWidth > 640 ? 640 : screenWidth).append("x").append(screenHeight > 640 ? 640 : screenHeight);
                url.append("&markers=").append(message.getLocation().latitude).append(",").append(message.getLocation().longitude);
                // The key is read from the current activity's manifest meta-data under the Google
                // Maps API key name and appended as is.
                String googleKey = AppUtils.getMetaDataFromActivity(MediaViewUtils.getCurrentActivity(), "com.google.android.geo.API_KEY");
                url.append("&key=").append(googleKey);
                mapUrl = url.toString();
                holder.mapView.loadMedia(mapUrl, R.drawable.bg_chat_location, "", false, new Dimension(screenWidth, screenHeight), true, false, Optional.absent());
            }
        }

        // Header views are bound whatever map case applied above.
        bindHeaderViews(holder.forwardFromText, holder.senderText);

        // With address info, the title and description panel is shown and the status layout
        // becomes fully transparent. Without it, the panel is hidden and the status layout gets
        // black at alpha 0x66.
        if (message.getAddressInfo().isPresent()) {
            holder.locationRoot.setVisibility(View.VISIBLE);
            holder.statusLayout.setBackgroundColor(Color.parseColor("#00000000"));
            // The name is trimmed with no null check, so present address info must carry a name.
            holder.titleText.setText(message.getAddressInfo().get().getName().trim());
            if (message.getAddressInfo().get().getDetail().isPresent()) {
                holder.descText.setText(message.getAddressInfo().get().getDetail().get().trim());
            } else {
                // Cleared explicitly so a recycled row does not keep the previous message's
                // description.
                holder.descText.setText("");
            }
        } else {
            holder.statusLayout.setBackgroundColor(Color.parseColor("#66000000"));
            holder.locationRoot.setVisibility(View.GONE);
        }
        // Tags the map view for this message before the common bindings run.
        tagView(holder.mapView);
        bindCommon(holder);
    }
}
