/*
 * Emoji and sticker picker made of a paged grid of EmojiPack pages plus a tab strip of EmojiItem
 * categories. setEmotionChatWidget wires it up, taking the ViewPager and page dots from the host
 * widget and the tab strip from this layout, then starts loadEmotions, which builds an
 * EmojiCatalog on TaskExecutor and applies it on the UI thread. Paging and tab clicks keep pager
 * and tabs in step through selectedCategory and currentCategory. Receivers registered in the
 * constructor reload the catalog until release; pause stops a pending load from being applied.
 */
package yx.parrot.im.chat.emoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.chat.emoji.adapter.BottomEmotionPageAdapter;
import yx.parrot.im.chat.emoji.adapter.EmotionTabAdapter;
import yx.parrot.im.chat.emoji.usage.EmojiListProvider;
import yx.parrot.im.chat.emoji.usage.EmojiUsageRecorder;
import yx.parrot.im.chat.emoji.loader.PngEmojiLoader;
import yx.parrot.im.chat.emoji.model.EmojiCatalog;
import yx.parrot.im.chat.emoji.model.EmojiItem;
import yx.parrot.im.chat.emoji.model.EmojiPack;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.setting.myself.emotionshop.EmotionShopActivity;
import yx.parrot.im.widget.PageControlView;

public class ChatInputEmojiView extends RelativeLayout implements BottomEmotionPageAdapter.MessageSelectListener, EmotionTabAdapter.TabClickListener {

    /**
     * Cleared by pause and set by refresh; a catalog arriving while false is discarded.
     */
    private boolean active = true;
    private BottomEmotionPageAdapter emotionPageAdapter;
    private EmotionHost bottomWidget;

    private LayoutInflater inflater;
    private final Context context;

    private PageControlView pageControl;

    private EmotionTabAdapter bottomBarAdapter;

    private ChatBottomHorizontalScrollView bottomBar;

    /**
     * Tabs, one per category; an item's group is the index of its first page, or -1 when it has
     * none.
     */
    private List<EmojiItem> categories = new ArrayList<>();

    private List<EmojiPack> pages = new ArrayList<>();

    /**
     * Page last reached by swiping within the selected category; cleared whenever the tab
     * selection changes, and used by updateViews to return to that page.
     */
    private EmojiPack currentCategory;

    /**
     * Key of the highlighted tab, starting at the first category key.
     */
    private String selectedCategory = EmojiItem.firstKey();

    private ViewPager viewPager;

    public ChatInputEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fragment_chatbottombar_sub_gif, this, true);
        registerReceivers();
    }

    /**
     * Nothing works before this call: views and adapters are created here and the first catalog
     * load starts here.
     */
    public void setEmotionChatWidget(EmotionHost bottomWidget) {
        this.bottomWidget = bottomWidget;
        setupViews(this);
        loadEmotions();
    }

    private void setupViews(View layoutRoot) {
        if (bottomWidget != null) {
            // The pager and dots are found only for these two host types; any other host leaves
            // viewPager unset.
            if (bottomWidget instanceof ChatInputBottomWidget) {
                viewPager = (ViewPager) (((ChatInputBottomWidget) bottomWidget).findViewById(R.id.viewpageEmotion));
                pageControl = (PageControlView) (((ChatInputBottomWidget) bottomWidget).findViewById(R.id.pagecontrol_splashEmotion));
            } else if (bottomWidget instanceof OnlyUseEmotionWidget) {
                viewPager = (ViewPager) (((OnlyUseEmotionWidget) bottomWidget).findViewById(R.id.viewpageEmotion));
                pageControl = (PageControlView) (((OnlyUseEmotionWidget) bottomWidget).findViewById(R.id.pagecontrol_splashEmotion));
            }

            bottomBar = (ChatBottomHorizontalScrollView) layoutRoot.findViewById(R.id.hzlvBottomBar);
            bottomBarAdapter = new EmotionTabAdapter(context, this);
            // Adapters start with the current, possibly empty, lists; updateViews refills them
            // once the catalog arrives.
            bottomBarAdapter.setItems(categories);
            bottomBar.setAdapter(bottomBarAdapter);

            emotionPageAdapter = new BottomEmotionPageAdapter(context, bottomWidget.getEdtMessageContent(), this);
            emotionPageAdapter.setEmotions(pages);

            viewPager.setAdapter(emotionPageAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // The tab highlight moves only when the page belongs to another category, so
                    // swiping within one category keeps currentCategory set.
                    EmojiPack category = pages.get(position);
                    currentCategory = category;
                    setPageControl(category);
                    if (category.label != null) {
                        if (!category.label.equals(selectedCategory)) {
                            setBottomBarSelection(category.label);
                            bottomBar.scrollToItem(indexOfCategory(category.label));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            setPageDot(0);
        }
    }

    @Override
    public void onTabClick(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            // The tag is expected to be a TabHolder whose position indexes categories.
            EmotionTabAdapter.TabHolder tabHolder = (EmotionTabAdapter.TabHolder) tag;
            EmojiItem item = categories.get(tabHolder.position);
            // Jumps without animation to the category's first page; tabs with group -1 have no
            // page.
            if(item.group!=-1){
                viewPager.setCurrentItem(item.group, false);
            }
            switch (item.type) {
                case 1:
                case 3:
                    setBottomBarSelection(item.getKey());
                    break;
                // Type 4 tabs open the emotion shop for the current user instead of changing the
                // selection.
                case 4:
                    Intent intent = new Intent(getContext(), EmotionShopActivity.class);
                    intent.putExtra("INTENT_KEY_USERID", AccountManager2.getInstance().getUserId());
                    intent.putExtra("INTENT_KEY_FROM", getClass().getCanonicalName());
                    getContext().startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onMessageSelected(ChatMessage message) {
        if (bottomWidget != null) {
            bottomWidget.handleEmotion(message);
        }
    }

    private BroadcastReceiver customEmotionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && context != null) {
                // Reloads only when the sender sets the update flag.
                if (intent.getBooleanExtra("UPDATE_CUSTOM_EMOTION", false)) {
                    refresh();
                }
            }
        }

    };

    private BroadcastReceiver emotionChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.metoo.shanliao.activity.ACTION_EMOTION_CHANGE_BROADCAST")) {
                loadEmotions();
            }
        }
    };

    /**
     * Registered at construction through BroadcastHelper; release must be called to unregister
     * both.
     */
    private void registerReceivers() {
        IntentFilter emotionChangeFilter = new IntentFilter("com.metoo.shanliao.activity.ACTION_EMOTION_CHANGE_BROADCAST");
        BroadcastHelper.getInstance().registerReceiver(emotionChangeReceiver, emotionChangeFilter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_CUSTOM_EMOTION");
        BroadcastHelper.getInstance().registerReceiver(customEmotionReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        BroadcastHelper.getInstance().unregisterReceiver(emotionChangeReceiver);
        BroadcastHelper.getInstance().unregisterReceiver(customEmotionReceiver);
    }

    public void refresh() {
        active = true;
        if (bottomWidget != null) {
            loadEmotions();
        }
    }

    /**
     * Stops a catalog load in flight from being applied and saves the usage recorder's state.
     */
    public void pause() {
        active = false;
        EmojiUsageRecorder.getInstance().save();
    }

    /** Back closes an open emotion preview first; true when it did. */
    public boolean onBackPressed() {
        return emotionPageAdapter != null && emotionPageAdapter.onBackPressed();
    }

    /**
     * Call when the view is discarded: resets the PNG emoji loader and unregisters both receivers.
     */
    public void release(){
       PngEmojiLoader.getInstance().reset();
        unregisterReceivers();
    }

    private void loadEmotions() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Needs a host; OnlyUseEmotionWidget's checkLimit always returns true, so the
                // provider is set disabled for that host.
                EmojiListProvider.getInstance().setEnabled(!bottomWidget.checkLimit());
                final EmojiCatalog catalog = EmojiListProvider.getInstance().buildCatalog();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (active) {
                            // Lists are replaced wholesale, not merged, before every view is
                            // refreshed.
                            categories = catalog.emojis;
                            pages = catalog.packs;
                            updateViews();
                        }
                    }
                });
            }
        });
    }

    /**
     * Null when no tab has the key; the key must be non-null.
     */
    private EmojiItem findCategory(String key) {
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (key.equals(categories.get(i).getKey())) {
                    return categories.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Falls back to 0, the first tab, when the key is null or not found.
     */
    private int indexOfCategory(String key) {
        int index = 0;
        if (categories != null && key != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (key.equals(categories.get(i).getKey())) {
                    return i;
                }
            }
        }
        return index;
    }

    private void updateViews() {
        if (emotionPageAdapter != null) {
            emotionPageAdapter.setEmotions(pages);
        }
        if (bottomBarAdapter != null) {
            bottomBarAdapter.setItems(categories);
        }

        // Target page is the selected category's first page plus, if the last swiped page is still
        // in that category, its offset: group 3 with height 2 gives page 5. An unknown category
        // lands on page 0.
        int index = 0;
        EmojiItem emojiItemLast = findCategory(selectedCategory);
        if(emojiItemLast!=null){
            index = emojiItemLast.group;
            if(currentCategory!=null&&selectedCategory!=null&&selectedCategory.equals(currentCategory.label)){
                index += currentCategory.height;
            }
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        setPageDot(index);
        setBottomBarSelection(selectedCategory);
    }

    /**
     * No-op until setupViews has found the tab strip. Clearing currentCategory makes the next
     * updateViews open the category at its first page.
     */
    private void setBottomBarSelection(String key) {
        if (bottomBar != null) {
            selectedCategory = key;
            if (bottomBarAdapter != null) {
                bottomBarAdapter.setSelectedKey(key);
            }
            currentCategory = null;
            int index = indexOfCategory(key);
            bottomBar.setSelection(index);
        }
    }

    private void setPageControl(EmojiPack category) {
        if (pageControl != null) {
            if (category != null) {
                // Dots are hidden for a pack whose ids or names array is empty; width sets the dot
                // count and height the current dot.
                if ((category.ids != null && category.ids.length == 0)
                        || (category.names != null && category.names.length == 0)) {
                    pageControl.setNeedDraw(false);
                } else {
                    pageControl.setNeedDraw(true);
                }
                pageControl.setCount(category.width);
                pageControl.setPosition(category.height);
            }
        }
    }

    /**
     * A page beyond the list, including any page while the list is empty, leaves the dots
     * unchanged.
     */
    private void setPageDot(int page) {
        if (pages != null && pages.size() > page) {
            EmojiPack category = pages.get(page);
            setPageControl(category);
        }
    }

}
