/*
 * Binds a location row. The final createView inflates the layout from onDataEmpty once, keeps the
 * holder on the view tag and in a field, and rebinds through bindContent each time. bindContent
 * requests a static map image of the message's coordinates from AMap or from the Google static map
 * service, or shows a failure drawable when there are no coordinates. It then fills the optional
 * place title and detail, followed by the common sender, time and header fields.
 */
package yx.parrot.im.chat.cells.receive;

import android.content.Context;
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
import com.app.core.base.common.model.media.Dimension;
import com.app.client.core.api.access.ComponentAccessor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatItemViewHolder;
import yx.parrot.im.chat.cells.group.receive.BaseGroupReceiveCell;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ImageSizeUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

public abstract class LocationCell extends BaseGroupReceiveCell {
	@Override
	public ChatItemViewHolder getViewHolder() {
		return holder;
	}

	/**
	 * Overwritten on each createView; getViewHolder returns the holder of the row bound last.
	 */
	private ChatItemViewHolder holder;
	@Override
	public final View createView(View view, ViewGroup parent) {
		if (view == null) {
			holder = new ChatItemViewHolder();
			// Inflated with a null root, so the layout's root layout_ attributes are not applied.
			view = LayoutInflater.from(context).inflate(
					onDataEmpty(), null);
			holder.roundImage2 = (CustomRoundImage) view.findViewById(R.id.ivPersonalChatImage);
			holder.autoLinkTextView = (AutoLinkTextView) view.findViewById(R.id.tvPersonalChatContent);
			holder.roundedImage1 = (RoundedImageView) view.findViewById(R.id.ivMapView);
			holder.setContentRootView(view.findViewById(R.id.chatRowBubble));
			holder.senderText = (TextView) view.findViewById(R.id.senderName);
			holder.viewField6 = view.findViewById(R.id.flHeaderLayout);
			holder.linearLayout5 = (LinearLayout) view.findViewById(R.id.messageStatusLayout);
			holder.timeText = (TextView) view.findViewById(R.id.chatRowTimeLabel);
			holder.stateIcon = (ImageView) view.findViewById(R.id.chatRowStatusIcon);
			holder.subtitleText = (TextView) view.findViewById(R.id.chatRowReadNumberLabel);
			holder.forwardFromText = (TextView) view.findViewById(R.id.tvForwardFrom);
			holder.selectCheckBox = (CheckBox) view.findViewById(R.id.selectorCheckbox);
			holder.textField5 = (TextView) view.findViewById(R.id.tvTitle);
			holder.textField6 = (TextView) view.findViewById(R.id.tvDesc);
			holder.relativeLayout1 = (RelativeLayout) view.findViewById(R.id.locationRoot);
			 holder.iconField4=(ImageView) view.findViewById(R.id.ivCertification);
			view.setTag(holder);
		}else{
			holder = (ChatItemViewHolder) view.getTag();
		}
		bindContent(holder);


		tagView(holder.roundedImage1);
		return view;
	}

	@Override
	public final void onBindExtras(ChatItemViewHolder holder) {

	}

	protected void bindContent(final ChatItemViewHolder ci) {
		// Both sizes come from the ImageSizeUtils maximums rather than from the message, so every
		// map is requested at the same size.
		int width = ImageSizeUtils.getMaxWidth();
		int height = ImageSizeUtils.getMaxHeight();
		ci.roundedImage1.setMaxHeight(ImageSizeUtils.getMaxHeight());
		ci.roundedImage1.setMaxWidth(ImageSizeUtils.getMaxWidth());
		ci.roundedImage1.setIsMap(true);
		String chinaUrl = null;
		// A map is requested only when latitude or longitude is nonzero; a null location, or both
		// values zero, shows the failure drawable.
		if (message.getLocation() != null && (message.getLocation().latitude != 0 || message.getLocation().longitude != 0)) {
			// Static map from AMap when the flag is set, otherwise from Google
			if(ComponentAccessor.getIndex().useAmap()){
				try {
					// In the template, #1 takes the latitude, #2 the longitude, #3 the width and
					// #4 the height. The marker is therefore written longitude first, then
					// latitude.
					String url = "http://restapi.amap.com/v3/staticmap?zoom=15&size=#3*#4&markers=mid,0xFF3300,A:#2,#1&key=YOUR_AMAP_KEY";
					// Each replace fills one slot; with latitude 31.2 and longitude 121.5 the
					// marker reads 121.5,31.2.
					String temp = url.replace("#1", String.valueOf(message.getLocation().latitude)).replace("#2", String.valueOf(message.getLocation().longitude)).replace("#3", String.valueOf(width)).replace("#4", String.valueOf(height)).replace("#0",
							URLEncoder.encode("size:mid|color:red|", "UTF-8"));
					chinaUrl = temp;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				ci.roundedImage1
						.loadMedia(chinaUrl, R.drawable.bg_chat_location, "", false, new Dimension(width, height), true, false,
								Optional.absent());
			}else {
				Context mContext = MediaViewUtils.getCurrentActivity();
				StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/staticmap");
				sb.append("?center=").append(message.getLocation().latitude).append(",").append(message.getLocation().longitude);
				sb.append("&zoom=").append(15);
				// Each side is capped at 640, so width 800 and height 500 give size=640x500. The
				// Dimension passed to loadMedia keeps the uncapped values.
				sb.append("&size=").append(width > 640 ? 640 : width).append("x").append(height > 640 ? 640 : height);
				sb.append("&markers=").append(message.getLocation().latitude).append(",").append(message.getLocation().longitude);
				// The key is read from the application meta-data through the current activity's
				// context.
				String api_key = AppUtils.getApplicationMetaData(mContext, "com.google.android.geo.API_KEY");
				sb.append("&key=").append(api_key);
				ci.roundedImage1
						.loadMedia(sb.toString(), R.drawable.bg_chat_location, "", false, new Dimension(width, height), true, false,
								Optional.absent());
			}
		}else {
			ci.roundedImage1.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_chat_location_failure));
		}

		// A present tip shows the title and detail panel and gives the status strip the first of
		// the two colors; otherwise the panel is hidden and the second color is used.
		if (message.getTip().isPresent()) {
			ci.relativeLayout1.setVisibility(View.VISIBLE);
			ci.textField5.setText(message.getTip().get().getName().trim());
			ci.linearLayout5.setBackgroundColor(Color.parseColor("#00000000"));
			if (message.getTip().get().getDetail().isPresent()) {
				ci.textField6.setText(message.getTip().get().getDetail().get().trim());
			} else {
				// Cleared explicitly so a reused row does not keep the detail text of a previous
				// location.
				ci.textField6.setText("");
			}
		} else {
			ci.relativeLayout1.setVisibility(View.GONE);
			ci.linearLayout5.setBackgroundColor(Color.parseColor("#66000000"));
		}

		// The badge is hidden first and then passed to bindCertification; layouts without it skip
		// this step.
		if(ci.iconField4!=null){
			ci.iconField4.setVisibility(View.GONE);
			bindCertification(ci);
		}
		bindHeaderViews(ci.forwardFromText, ci.comeFromText);

		bindTime(ci);
		setSenderName(ci);
		setAvatar(ci);
		bindCommon(ci);
	}

	/**
	 * The layout resource for the row, supplied by each subclass.
	 */
	protected abstract int onDataEmpty();
}
