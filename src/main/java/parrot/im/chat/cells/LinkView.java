package parrot.im.chat.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.bridge.api.util.ResultCallback;
import parrot.im.utils.StringUtils;
import com.core.model.link.data.LinkMetadata;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatScrollCallback;
import yx.parrot.im.http.ChatMessageLoader;
import yx.parrot.im.http.DownloadKey;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * Link preview showing the page title and description from LinkMetadata, with a vertical accent
 * line drawn on the left.
 */
public final class LinkView extends LinearLayout {

    private final Paint linePaint = new Paint();

    private static int titleTextSize = 15;
    private static int contentTextSize = 14;
    private boolean leftLineVisible = true;
    private TextView titleView, contentView;
    private final Context context;
    private int maxContentLines= 6;

    private String url;
    private int lineColorRes;
    private LinkMetadata linkMetadata;
    private LinkDataListener listener;


    public LinkView(Context context) {
        this(context, null);
    }

    /**
     * color is a color resource id; a value of 0 or less falls back to main_style_color.
     */
    public LinkView(Context context, int color) {
        this(context, null);
        this.lineColorRes = color;
    }

    public LinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        buildViews();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children so it lies on top. Its x of 11dp sits inside the
        // 18dp left margin of the text column, and it ends 22dp above the bottom to match that
        // column's bottom margin.
        super.dispatchDraw(canvas);

        if (leftLineVisible) {
            if (lineColorRes > 0) {
                this.linePaint.setColor(getResources().getColor(lineColorRes));

            } else {
                this.linePaint.setColor(getResources().getColor(R.color.main_style_color));
            }

            this.linePaint.setStrokeWidth(MediaViewUtils.dpToPx(2.0F));
            canvas.drawLine(MediaViewUtils.dpToPx(11.0F), 0, MediaViewUtils.dpToPx(11.0F),
                    this.getHeight() - MediaViewUtils.dpToPx(22.0F), this.linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure measures the children again with LinearLayout rules.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLeftLineVisible(boolean isVisible){
        this.leftLineVisible = isVisible;
    }

    public void setMaxContentLine(int mMaxContentLine){
        // Takes effect on the next setData, not on text already shown.
        this.maxContentLines = mMaxContentLine;
    }

    public void setTitleDecDistance(float distance){
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // Only positive distances are applied; otherwise the -2dp top margin from buildViews
        // stays.
        if(distance > 0) {
            params.topMargin = (int) distance;
            contentView.setLayoutParams(params);
        }
    }


    public void setUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            this.url = url;
            if (PreferenceStore.isLinkPreviewEnabled()) {
                getUrlMetadataForNetwork();
            }
        } else {
            // An empty url clears the field but leaves any text already shown, and no fetch or
            // listener callback happens.
            this.url = "";
        }
    }

    public void bindUrl(String url, LinkDataListener listener) {
        // The listener is stored before setUrl so that a cached hit already reaches it.
        this.listener = listener;
        setUrl(url);
    }

    private void getUrlMetadataForNetwork() {
        this.linkMetadata = ChatMessageLoader.getInstance().getMetadata(this.url);

        // Cached metadata counts only if it has a title or a description; otherwise it is loaded
        // asynchronously.
        if (this.linkMetadata == null || (StringUtils.isEmpty(this.linkMetadata.getDescription()) && StringUtils.isEmpty(this.linkMetadata.getTitle()))) {
            ChatMessageLoader.getInstance().loadMetadata(this.url, this.metadataCallback);
        } else if (ThreadUtils.isMainThread()) {
            // sync is true only for a cached hit on the main thread, the one case where setData
            // skips scrolling to the bottom.
            setData(true);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinkView.this.setData(false);
                }
            });
        }

    }

    private final ResultCallback<DownloadKey> metadataCallback = new ResultCallback<DownloadKey>() {
        @Override
        public void onResult(DownloadKey key) {
            // Results for any other url are dropped, since the view may have been rebound to a new
            // link while loading.
            if (key != null && StringUtils.isEqual(LinkView.this.url, key.getUrl())) {
                LinkView.this.linkMetadata = ChatMessageLoader.getInstance().getMetadata(key.getUrl());
                LinkView.this.setData(false);
            }

        }
    };

    private void buildViews(){
        if(titleView == null){

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearLayoutParams.leftMargin = MediaViewUtils.dpToPx(18.0F);
            linearLayoutParams.bottomMargin = MediaViewUtils.dpToPx(22.0F);
            linearLayoutParams.rightMargin = MediaViewUtils.dpToPx(7.0F);
            this.addView(linearLayout, linearLayoutParams);

            LinearLayout  imgLayout = new LinearLayout(getContext());
            LayoutParams imgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgLayoutParams.topMargin = -MediaViewUtils.dpToPx(3.0F);
            linearLayout.addView(imgLayout, imgLayoutParams);

            CustomRoundImage iconImg = new CustomRoundImage(getContext());
            LinearLayout.LayoutParams imgViewLayoutParams = new LinearLayout.LayoutParams(MediaViewUtils.dpToPx(15.0F),
                    MediaViewUtils.dpToPx(15.0F));
            imgViewLayoutParams.topMargin = MediaViewUtils.dpToPx(5.0F);
            imgViewLayoutParams.rightMargin = MediaViewUtils.dpToPx(4.0F);
            iconImg.setLayoutParams(imgViewLayoutParams);
            iconImg.setRadius(MediaViewUtils.dpToPx(2.0F));
            imgLayout.addView(iconImg);
            iconImg.setVisibility(View.GONE);
            // The icon row is hidden and never shown by this class.
            imgLayout.setVisibility(View.GONE);

            titleView = new TextView(getContext());
            // The preference offset is added to the base sizes, e.g. an offset of 2 gives a 17sp
            // title and 16sp content.
            float titleSize = PreferenceStore.getFontSizeOffset(context);
            titleView.setTextSize(titleSize + titleTextSize);
            titleView.setTextColor(getResources().getColor(R.color.font_color_title));
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END); 
            LinearLayout.LayoutParams  titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearLayout.addView(titleView,titleViewParams);

            LinearLayout contentLinerLayout = new LinearLayout(getContext());
            LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            linearLayout.addView(contentLinerLayout, contentLayoutParams);

            contentView = new TextView(getContext());
            contentView.setTextSize(titleSize + contentTextSize);
            contentView.setMaxLines(maxContentLines);
            contentView.setSingleLine(false);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setTextColor(getResources().getColor(R.color.font_color_content));
            LinearLayout.LayoutParams contentViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
            contentViewParams.rightMargin = MediaViewUtils.dpToPx(5.0F);
            contentViewParams.topMargin = -MediaViewUtils.dpToPx(2.0F);

            contentView.setLayoutParams(contentViewParams);
            contentLinerLayout.addView(contentView);
        }
    }


    private void setData(boolean sync) {
        if (this.linkMetadata != null && (!StringUtils.isEmpty(this.linkMetadata.getDescription()) || !StringUtils.isEmpty(this.linkMetadata.getTitle()))) {
            // A late load grows the cell after it is already shown, so the chat is asked to scroll
            // to the bottom.
            if (!sync && this.context instanceof ChatScrollCallback) {
                ((ChatScrollCallback) this.context).scrollToBottomForLink();
            }

            if (StringUtils.isEmpty(this.linkMetadata.getTitle())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(this.linkMetadata.getTitle());
                titleView.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(this.linkMetadata.getDescription())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setMaxLines(maxContentLines);
                contentView.setText(this.linkMetadata.getDescription());
                contentView.setVisibility(View.VISIBLE);
            }

            // Made visible only once metadata with text exists; otherwise onDataEmpty fires and
            // visibility is left unchanged.
            this.setVisibility(View.VISIBLE);

            if (listener != null) {
                listener.onDataLoaded();
            }
        } else {
            if (listener != null) {
                listener.onDataEmpty();
            }
        }
    }

    public interface LinkDataListener {

        void onDataLoaded();

        void onDataEmpty();
    }
}
