package yx.parrot.im.setting.myself.help;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.app.chat.message.model.content.types.MessageContent;
import com.sdk.api.message.model.info.MessageConstants;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;

import parrot.im.utils.AppDataCache;
import parrot.im.utils.ClipboardUtils;
import parrot.im.utils.MediaViewUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.forward.ForwardByWebViewActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.widget.LoadingWebView;
import yx.parrot.im.widget.actionsheet.ActionSheet;
import yx.parrot.im.widget.actionsheet.ActionSheetItemType;
import yx.parrot.im.widget.actionsheet.PopListItem;
import yx.parrot.im.widget.actionsheet.PopListItemClickListener;

/**
 * 关于和帮助的web
 */
public class WebLoadActivity extends ShanLiaoActivityWithCreate implements PopListItemClickListener {

    private LoadingWebView webView;
    private String url = "";
    private ActionSheet moreMenu;

    private boolean upgradeToHttps;

    private boolean dynamicTitle;

    //是否需要外部加载 当需要外部加载时 提供分享 复制 web浏览器打开的功能
    private boolean outLoadEnabled;

    /**
     * The overloads chain down, defaulting dynamic and outload to false; only the last one starts
     * the activity.
     */
    public static void launch(Activity context, String title, String url) {
        LogUtil.debug("launch1" + url);
        saveLaunchParams(title, url);
        launch(context, title, url, false);
    }

    public static void launch(Activity context, String title, String url, boolean dynamic) {
        LogUtil.debug("launch2" + url);
        saveLaunchParams(title, url);
        launch(context, title, url, dynamic, false);
    }

    public static void launch(Activity context, String title, String url, boolean dynamic, boolean outloadEnabled) {
        LogUtil.debug("launch3" + url);
        saveLaunchParams(title, url);
        Intent intent = new Intent(context, WebLoadActivity.class);
        intent.putExtra("INTENT_KEY_WEBLOAD_TITLE", title);
        intent.putExtra("EXTRA_LOAD_URL", url);
        intent.putExtra("IS_NEED_OUT_LOAD", outloadEnabled);
        intent.putExtra("INTENT_KEY_WEBLOAD_DYNAMIC_TITLE", dynamic);
        context.startActivity(intent);
    }

    private static String launchTitle;
    private static String launchUrl;

    /**
     * Static and shared across launches. A null or empty title or URL never overwrites the last
     * saved one. onBackPressed reads the launch intent of its own screen instead.
     */
    private static void saveLaunchParams(String title, String url) {
        if (title != null && !"".equals(title)) {
            launchTitle = title;
        }
        if (url != null && !"".equals(url)) {
            launchUrl = url;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        String title = getIntent().getStringExtra("INTENT_KEY_WEBLOAD_TITLE");
        dynamicTitle = getIntent().getBooleanExtra("INTENT_KEY_WEBLOAD_DYNAMIC_TITLE", false);
        outLoadEnabled = getIntent().getBooleanExtra("IS_NEED_OUT_LOAD", false);
        // A fixed title is applied only when it is not dynamic; a null title leaves the default
        // title.
        if (!dynamicTitle && title != null) {
            setShanliaoTitle(title);
        }

        url = getIntent().getStringExtra("EXTRA_LOAD_URL");
        // With no URL extra no web view or content is created, which is why every later webView
        // use checks for null.
        if (url != null) {
            this.webView = new LoadingWebView(this);
            setContentView(webView);

            this.webView.setOnPageLoadListener(new LoadingWebView.LoadingPageListener() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    if (dynamicTitle) {
                        setShanliaoTitle(R.string.webload_title_loading);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (dynamicTitle) {
                        String newTitle = view.getTitle();
                        // A page with no title shows an empty title rather than null.
                        if (newTitle == null) {
                            newTitle = "";
                        }
                        setShanliaoTitle(newTitle);
                    }
                }

                @Override
                public void onReceivedError(WebView view) {
                    if (dynamicTitle) {
                        setShanliaoTitle(R.string.webload_load_ssl_error);
                    }
                }

                @Override
                public void onRetry() {
                    // The field url is used here, already carrying the scheme added before the
                    // first load.
                    if (upgradeToHttps) {
                        webView.loadUrl(upgradeUrlToHttps(url));
                    } else {
                        webView.loadUrl(url);
                    }
                }
            });

            // Must run before loading because it sets upgradeToHttps, which onRetry depends on.
            url = addHttpSchemeIfMissing(url);

            webView.loadUrl(url);
        }
    }

    private String addHttpSchemeIfMissing(String key) {
        if (AvatarUrlHelper.hasScheme(key)) {
            upgradeToHttps = false;
        } else {
            upgradeToHttps = true;
            key = "http://" + key;
        }
        return key;
    }

    private String upgradeUrlToHttps(String key) {
        if (upgradeToHttps && key.startsWith("http://")) {
            upgradeToHttps = false;
            key = key.replace("http://", "https://");
        }
        return key;
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        //主动回收WebView， 避免内存泄露
        if (webView != null) {
            webView.release();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // For this home URL, or a top-up titled page, back closes the screen at once and skips web
        // history. The check uses the values this screen was launched with.
        String launchUrl = getIntent().getStringExtra("EXTRA_LOAD_URL");
        String launchTitle = getIntent().getStringExtra("INTENT_KEY_WEBLOAD_TITLE");
        // A root URL with or without the https scheme both match.
        if ("https://www.chatapp.example".equals(launchUrl) || "www.chatapp.example".equals(launchUrl)) {
            super.onBackPressed();
        } else {
            if ("充值".equals(launchTitle) || "Top-up".equals(launchTitle)) {
                super.onBackPressed();
            } else {
                // For all other pages, back walks the web history before leaving.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();

        getRightButton().setBackgroundResource(R.drawable.common_more);
        // The right button shows the more icon at 48 dp wide.
        getRightButton().getButtonRoot().getLayoutParams().width = MediaViewUtils.dpToPx(48.0F);

        final String title = getIntent().getStringExtra("INTENT_KEY_WEBLOAD_TITLE");
        if (title != null) {
            setShanliaoTitle(title);
        }

        // Without out-load the button is hidden, so onRightButtonClick is not reached.
        if (!outLoadEnabled) {
            getRightButton().setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.about_help);
    }

    @Override
    protected void onRightButtonClick() {
        if (outLoadEnabled) {
            // The menu is built once; item ids 0, 1 and 2 match the positions handled in
            // onPopListItemClick.
            if (moreMenu == null) {
                moreMenu = new ActionSheet(this, this.getRightButton().getBgImageView());
                moreMenu.clearItems();
                moreMenu.setWidth(MediaViewUtils.dpToPx(186.0F));
                moreMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.forward), 0);
                moreMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.copy_url), 1);
                moreMenu.addItem(ActionSheetItemType.NORMAL, getString(R.string.open_url_with_browser), 2);
                moreMenu.setOnItemClickListener(this);
            }
            // A menu that is already showing is dismissed and shown again.
            if (moreMenu.isShowing()) {
                moreMenu.dismiss();
            }
            moreMenu.show();
        }
    }

    @Override
    protected void onBackClick(View btn) {
        finish();
    }

    private ChatMessage buildForwardMessage(String content) {
        // The URL is trimmed and stored as both plain text and text on a text message marked as
        // sending.
        ChatMessage forwardMessage = new ChatMessage()
                .setMessageCategory(MessageContent.ContentType.TEXT)
                .setPlainText(content.trim())
                .setSendResult(MessageConstants.MessageStatus.SENDING);
        forwardMessage.setText(content.trim());
        return forwardMessage;
    }

    @Override
    public void onPopListItemClick(int position, PopListItem item, int extraID) {
        switch (position) {
            case 0:
                //直接跳转到选择界面
                ChatMessage chatMessage = buildForwardMessage(url);
                // The message is put in the shared cache under FORWARD_MESSAGES before the forward
                // screen starts.
                AppDataCache.getInstance().put("FORWARD_MESSAGES", chatMessage);
                Intent intent = new Intent(WebLoadActivity.this, ForwardByWebViewActivity.class);
                startActivity(intent);
                break;
            case 1:
                ClipboardUtils.copy(WebLoadActivity.this, url);
                break;
            case 2:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                if (url.contains("http://") || url.contains("ftp://") || url.contains("https://")) {
                    intent2.setData(Uri.parse(url));
                } else {
                    intent2.setData(Uri.parse("http://" + url));
                }

                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // destroy follows the release already done in finish.
            this.webView.destroy();
        }
        super.onDestroy();
    }

    public boolean isDynamicTitle() {
        return dynamicTitle;
    }
}
