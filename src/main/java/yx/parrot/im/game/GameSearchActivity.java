/*
 * Searches games by keyword and lets the user add a result as a download task. Setup loads
 * existing download tasks on a worker thread and hands them to the adapter keyed by app id.
 * Keyword input from both the Enter key and text changes funnels into startSearch, which cancels
 * the previous request and posts the response back to the main thread. Choosing an item reconciles
 * it with any existing task of the same app id, deleting the old files off the main thread before
 * re-adding when the preload flags differ.
 */
package yx.parrot.im.game;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.platform.common.core.lib.result.ApiResult;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.app.net.api.request.model.params.basic.KeywordInfo;
import com.lanvevo.app.net.api.service.response.model.app.GameListTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.game.adapter.GameSearchAdapter;
import yx.parrot.im.game.decoration.RecycleViewDivider;
import yx.parrot.im.game.holder.GameSearchViewHolder;
import yx.parrot.im.http.DownloadManager;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.FileCleaner;
import parrot.im.utils.FileUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.widget.floatingview.FloatingViewController;

public class GameSearchActivity extends ShanLiaoActivityWithBack implements GameSearchAdapter.OnItemChooseListener {
    private static final String TAG = GameSearchActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private GameSearchAdapter adapter;
    private SearchBar searchBar;
    /**
     * Last keyword sent to search; a text change whose trimmed text equals it does not search
     * again.
     */
    private String lastKeyword;
    private View emptyView;
    /**
     * Handle to the in-flight search, kept so the next search can cancel it.
     */
    private ApiResult searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game);
        setContentViewFullScreenMode(true);
    }

    @Override
    protected void onContentAttached() {
        searchBar = (SearchBar) findViewById(R.id.slSearchBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_game);
        adapter = new GameSearchAdapter(R.layout.layout_search_game_item, new ArrayList<GameListTarget.GameEntry>());
        emptyView = findViewById(R.id.ll_empty_view);
        emptyView.setVisibility(View.GONE);
        adapter.setListener(this);
        // Download tasks are read on a worker thread and keyed by app id, so with duplicates the
        // later task in the list wins; the adapter is then updated on the main thread.
        TaskExecutor.getInstance().execute((Task) () -> {
            List<DownloadTask> tempTasks = NotificationFacade.getInstance().getDownloadTasks();
            Map<String, DownloadTask> tasks = new HashMap<>();
            for (DownloadTask task : tempTasks) {
                tasks.put(task.getAppId(), task);
            }
            ThreadUtils.postToMainThread(() -> adapter.setDownloadTasks(tasks));
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // Adds the divider only when none is present, so running this again does not stack a
        // second divider.
        if (recyclerView.getItemDecorationCount() == 0 && context != null) {
            recyclerView.addItemDecoration(
                    new RecycleViewDivider(1, 1, context.getResources().getColor(R.color.my_game_divide_line_dedede)));
        }
        recyclerView.setAdapter(adapter);
        if (getEditText() != null) {
            getEditText().setHint(R.string.search_game_search_text_hint);
        }
    }

    @Override
    protected void onContentLoaded() {
        searchBar.setOnCancelClickListener(view -> finish());
        getEditText().setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only ACTION_DOWN is acted on, so one key press gives one search, not two.
            if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                String keyword = getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast(R.string.location_tag_empty);
                    hideKeyboard();
                } else {
                    searchIfNotEmpty(keyword);
                    // Recording the keyword here stops onTextChanged from repeating the same
                    // search.
                    lastKeyword = keyword;
                    hideKeyboard();
                }
                handled = true;
            }
            return handled;
        });
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = getEditText().getText().toString().trim();
                // Example: after searching "ab", typing a trailing space gives trimmed "ab" again,
                // so no new request is sent.
                if (keyword.length() > 0 && !StringUtils.isEqual(lastKeyword, keyword)) {
                    searchIfNotEmpty(keyword);
                    lastKeyword = keyword;
                }
                // A cleared field only hides the empty view; the adapter's results are not touched
                // here.
                if (StringUtils.isEmpty(keyword)) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Passes only non-empty keywords on to startSearch.
     */
    private void searchIfNotEmpty(String keywords) {
        if (!StringUtils.isEmpty(keywords) && keywords.length() > 0) {
            startSearch(keywords);
        }
    }

    /**
     * 搜索关键字
     */
    private void startSearch(String keywords) {
        // Any earlier request is cancelled before searchTask is replaced, leaving one tracked
        // request at a time.
        if (searchTask != null) {
            searchTask.cancel();
        }
        KeywordInfo searchKeywordInfo = new KeywordInfo();
        searchKeywordInfo.setKeyword(keywords);
        // The response is posted to the main thread because it updates the adapter and the empty
        // view.
        searchTask = NotificationFacade.getInstance().searchGames(response -> ThreadUtils.postToMainThread(() -> {
            if (response.isSuccess()) {
                GameListTarget target = (GameListTarget) response;
                if (adapter != null) {
                    adapter.setSearchResult(target);
                }
                // The empty view shows only when there are no results and both the searched
                // keyword and the current field text are non-empty, so a field cleared before the
                // response arrives keeps it hidden.
                if (adapter != null && adapter.getData().size() == 0 && !StringUtils.isEmpty(keywords) && !StringUtils.isEmpty(searchBar.getEditTextView().getText())) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // Failures show a toast only when the network is down; other failures are silent.
                if (!NetworkUtil.isNetworkAvailable() && context != null) {
                    ToastUtils.show(context, R.string.check_network);
                }
            }
        }), searchKeywordInfo);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is skipped when the input method manager reports it is not active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        }
    }

    private EditText getEditText() {
        return this.searchBar.getEditTextView();
    }

    /**
     * Reconciles the chosen game with any download task for its app id. When the task's preload
     * flag differs from the game's, the old task is deleted and a replacement added on a worker
     * thread, and the item state and toast are posted to the main thread. When the flags match,
     * the task is updated in place with no toast. With no task, a new one is added and a toast
     * shown.
     */
    @Override
    public void onItemChoose(GameListTarget.GameEntry g, GameSearchViewHolder vh) {
        hideKeyboard();
        DownloadTask downloadTask = NotificationFacade.getInstance().getDownloadTask(g.getAppId());
        if (downloadTask != null) {
            if (g.isPreload() != downloadTask.getConfig().isPreload()) {
                if (g.isPreload()) {
                    TaskExecutor.getInstance().execute((Task) () -> {
                        // deletePreCache runs before addDownloadTask because it ends by removing
                        // the task by app id, which the replacement shares.
                        deletePreCache(downloadTask);
                        NotificationFacade.getInstance().addDownloadTask(g.toDownloadTask("", false));
                        ThreadUtils.postToMainThread(() -> {
                            adapter.updateItemState(g.toDownloadTask("", false), vh, true);
                            ToastUtils.show(this, String.format(getString(R.string.search_game_add_game), g.getName()));
                        });
                    });
                } else {
                    TaskExecutor.getInstance().execute((Task) () -> {
                        deletePreCache(downloadTask);
                        NotificationFacade.getInstance().addDownloadTask(g.toDownloadTask("", true));
                        ThreadUtils.postToMainThread(() -> {
                            adapter.updateItemState(g.toDownloadTask("", true), vh, true);
                            ToastUtils.show(this, String.format(getString(R.string.search_game_add_game), g.getName()));
                        });
                    });
                }
            } else {
                // Matching flags keep the existing zip file path on the updated task, and the item
                // is refreshed with false as the last argument, unlike the replacement paths.
                NotificationFacade.getInstance().updateDownloadTask(g.toDownloadTask(downloadTask.getZipFilePath(), true));
                adapter.updateItemState(g.toDownloadTask("", true), vh, false);
            }
        } else {
            // Without an existing task nothing is deleted, so this runs directly on the calling
            // thread.
            if (g.isPreload()) {
                NotificationFacade.getInstance().addDownloadTask(g.toDownloadTask("", true));
                adapter.updateItemState(g.toDownloadTask("", true), vh, false);
                ToastUtils.show(this, String.format(getString(R.string.search_game_add_game), g.getName()));
            } else {
                NotificationFacade.getInstance().addDownloadTask(g.toDownloadTask("", false));
                adapter.updateItemState(g.toDownloadTask("", false), vh, false);
                ToastUtils.show(this, String.format(getString(R.string.search_game_add_game), g.getName()));
            }
        }
    }

    /**
     * Tells FloatingViewController about the app id, cancels the download when the task has a URL,
     * then hands off to deleteGame; onItemChoose calls it from a worker thread.
     */
    public void deletePreCache(DownloadTask m) {
        FloatingViewController.sendActionWithAppId(this, 4, m.getAppId());
        if (!StringUtils.isEmpty(m.getUrl())) {
            DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.buildUrl(m.getUrl()));
        }
        deleteGame(m.getUrl(), m.getZipFilePath(), m.getAppId());
    }

    /**
     * Runs off the main thread, so only showing and hiding the loading dialog are posted to it. It
     * removes the downloaded file for the built URL, the game directory, files matched by the URL
     * as a prefix, and finally the task itself.
     */
    private void deleteGame(String url, String zipFilePath, String appId) {
        ThreadUtils.postToMainThread(() -> LoadingDialog.showLoading(this, R.string.deleting_game_please_wait, true, false));
        DownloadManager.getInstance().cancelDownload(AvatarUrlHelper.buildUrl(url));
        String downPath = DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.buildUrl(url));
        FileCleaner.deleteFile(new File(downPath));
        if (StringUtils.isEmpty(zipFilePath)) {
            // Without a zip path the directory is the cache game path with the app id and a
            // separator appended directly, e.g. "/g/" and "42" give "/g/42/".
            String filePath = CacheManager.getInstance().getGamePath() + appId + File.separator;
            FileCleaner.deleteDirectory(new File(filePath));
        } else {
            FileCleaner.deleteDirectory(new File(zipFilePath));
        }
        FileUtils.deleteFilesWithPrefix(AvatarUrlHelper.buildUrl(url));
        FileCleaner.deleteFilePath(DownloadManager.getInstance().getLocalPath(AvatarUrlHelper.buildUrl(url)));
        NotificationFacade.getInstance().removeDownloadTask(appId);
        ThreadUtils.postToMainThread(() -> LoadingDialog.hideLoading());
    }

}
