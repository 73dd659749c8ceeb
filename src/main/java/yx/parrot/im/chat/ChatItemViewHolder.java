package yx.parrot.im.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import parrot.im.chat.cells.LinkView;
import parrot.im.chat.cells.SoundMessageSeekBar;
import yx.parrot.im.chat.reply.ReplyView;
import yx.parrot.im.components.animation.RoundProgressBar;
import yx.parrot.im.widget.AutoLinkTextView;
import yx.parrot.im.widget.GifMovieView;
import yx.parrot.im.widget.RoundedImageView;
import yx.parrot.im.widget.SoundDisplayView;
import yx.parrot.im.widget.UploadImageView;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * The views of one chat row, found once when the row is inflated and kept as the row's tag.
 * Each cell type fills the fields its layout has; the others stay null.
 */
public class ChatItemViewHolder {

    public LinearLayout addContactLayout;
    public ImageView addStrangerIcon;
    public TextView addStrangerText;
    public TextView addressText;
    public TextView amountText;
    public TextView amountTitleText;
    public AutoLinkTextView autoLinkText;
    public AutoLinkTextView autoLinkTextView;
    public CustomRoundImage avatarImage;
    public View backgroundLayout;
    public View bodyLayout;
    public ImageView bodyText;
    public View bubbleView;
    public ImageView cardCertificationIcon;
    public View cardLine;
    public CustomRoundImage cardPortrait;
    public ImageView certificationIcon;
    public CustomRoundImage chatAvatarImage;
    public View.OnClickListener clickListener;
    public LinearLayout chatContainer;
    public TextView comeFromText;
    public LinearLayout contentFrame;
    public TextView countText;
    public TextView dateText;
    public TextView descText;
    public TextView detailText;
    public View dividerView;
    public ImageView downloadIcon;
    public RoundProgressBar downloadProgress;
    public ImageView extraIcon1;
    public ImageView extraIcon2;
    public CustomRoundImage extraImage2;
    public TextView extraText12;
    public TextView extraText13;
    public TextView extraText14;
    public LinearLayout footerLayout;
    public TextView forwardFromText;
    public GifMovieView gifView;
    public TextView greetingsText;
    public View headerLayout;
    public TextView hintText;
    public ImageView iconField1;
    public ImageView iconField2;
    public ImageView iconField3;
    public ImageView iconField4;
    public ImageView iconField6;
    public ImageView iconField7;
    public ImageView imageIcon;
    public TextView infoText;
    public TextView itemContent1;
    public TextView itemContent2;
    public TextView itemContent3;
    public TextView itemContent4;
    public LinearLayout itemLayout1;
    public LinearLayout itemLayout2;
    public LinearLayout itemLayout3;
    public LinearLayout itemLayout4;
    public TextView itemTitle1;
    public TextView itemTitle2;
    public TextView itemTitle3;
    public TextView itemTitle4;
    public TextView labelText;
    public ImageView launchAppIcon;
    public LinearLayout launchAppLayout;
    public TextView launchAppName;
    public LinearLayout linearLayout1;
    public LinearLayout linearLayout2;
    public LinearLayout linearLayout3;
    public LinearLayout linearLayout5;
    public LinkView linkView;
    public RelativeLayout locationRoot;
    public RoundedImageView mapView;
    public LinearLayout messageStatusLayout;
    public ReplyView messageType;
    public TextView nameText;
    public RoundedImageView pictureView;
    public ImageView playIcon;
    public RoundProgressBar playProgress;
    public ImageView pokeView;
    public TextView readNumberText;
    public ImageView redPacketIcon;
    public TextView redPacketTypeText;
    public RelativeLayout relativeLayout1;
    public View relativeLayout2;
    public ReplyView replyView;
    public CustomRoundImage roundImage;
    public CustomRoundImage roundImage2;
    public RoundedImageView roundedImage1;
    public RoundedImageView roundedImage2;
    public SoundMessageSeekBar seekBar;
    public CheckBox selectCheckBox;
    public View sendStatusView;
    public TextView senderNameText;
    public TextView senderText;
    public TextView sizeText;
    public SoundDisplayView soundDisplayView;
    public ImageView stateIcon;
    public ImageView statusIcon;
    public LinearLayout statusLayout;
    public TextView statusText;
    public TextView subtitleText;
    public TextView textField1;
    public TextView textField10;
    public TextView textField12;
    public TextView textField2;
    public TextView textField3;
    public TextView textField5;
    public TextView textField6;
    public TextView textField7;
    public TextView textField8;
    public TextView textField9;
    public TextView timeText;
    public TextView titleText;
    public UploadImageView uploadImageView;
    public View videoProgressView;
    public View videoStateView;
    public View viewField1;
    public View viewField3;
    public View viewField4;
    public View viewField5;
    public View viewField6;
    public View viewField7;
    public View viewField8;
    public CustomRoundImage walletIcon;
    public LinearLayout walletItemsLayout;
    public TextView walletTitleText;
    public TextView welcomeText;

    /** The bubble the row's content sits in, which long presses and selection act on. */
    private View contentRootView;

    public View getContentRootView() {
        return contentRootView;
    }

    public void setContentRootView(View contentRootView) {
        this.contentRootView = contentRootView;
    }

    /** The row's picture. */
    public RoundedImageView getImageView() {
        return pictureView;
    }
}
