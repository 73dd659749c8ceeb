package yx.parrot.im.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoro.model.GameEngine;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.facade.util.file.FileMd5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import parrot.im.utils.MediaViewUtils;
import standin.server.Screens;
import standin.server.StandInServer;
import standin.server.StandInSession;
import standin.server.StandInSession.Account;
import yx.parrot.im.R;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.setting.myself.help.GameWebActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.widget.floatingview.CustomFloatingViewService;
import yx.parrot.im.widget.floatingview.FloatingView;
import yx.parrot.im.widget.floatingview.FloatingViewController;
import yx.parrot.im.widget.jsbridge.DWebView;

/** A game's own screens: my games downloading and unpacking a game, paying a game's order (billing stays unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest extends Screens {

    @Test
    public void aWebGameAskingToPayNamesTheGameAndIsRefusedAfterThePayPassword() throws Exception {
        published("1001", "Star Pay");
        Account ivy = StandInSession.register("13900000421", "Ivy");
        StandInSession.signIn(ivy);
        StandInServer.credit(ivy.uid, 3000);
        SharedPrefsUtil.put(RuntimeEnvironment.getApplication(), "has_password", "true");
        ActivityController<GameWebActivity> playing = Robolectric.buildActivity(GameWebActivity.class, new Intent().putExtra("EXTRA_SIMPLE_GAME_INFO",
                new SimpleGameInfo("1001", "", "", true, GameEngine.HTML5, 2, "http://127.0.0.1/star/index.html", ""))).setup();
        GameWebActivity game = playing.get();
        String order = "{\"app_id\":\"1001\",\"callback_url\":\"https://game.example/paid\",\"option\":\"gem-pack\",\"amount\":\"600\"}";
        pageCalls(game, "gameRecharge", new JSONObject().put("appId", "1001").put("payInfo", order).toString());
        TradingActivity trading = open(game, TradingActivity.class);
        assertTrue(shows(trading, trading.getString(R.string.trading_for_game, "Star Pay")));
        view(trading, R.id.btnSureTrading).performClick();
        RedPacketsInputPayPswDialog password = open(trading, RedPacketsInputPayPswDialog.class);
        ((EditText) view(password, R.id.edt_input)).setText("112233");
        shadowOf(trading).receiveResult(shadowOf(trading).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(password).getResultIntent());

        waitFor(() -> trading.getString(R.string.response_failture).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(trading.isFinishing());
        String account = StandInSession.post(ivy, "wallet/api/client/v1/account/get", "{}");
        assertTrue(account, account.contains("\"balance\":3000"));
        playing.destroy();
    }

    @Test
    public void aWebGameTheUserAuthorisesGetsACodeAndIsListedAmongTheAuthorisedApps() throws Exception {
        Account mo = StandInSession.register("13900000425", "Mo");
        StandInSession.signIn(mo);
        ActivityController<GameWebActivity> playing = Robolectric.buildActivity(GameWebActivity.class, new Intent().putExtra("EXTRA_SIMPLE_GAME_INFO",
                new SimpleGameInfo("1005", "", "", false, GameEngine.HTML5, 2, "http://127.0.0.1/moon/index.html", ""))).setup();
        DWebView page = (DWebView) webView(playing.get().getWindow().getDecorView());
        pageCalls(playing.get(), "openAuth", "1005");
        assertFalse(NotificationFacade.getInstance().isAppAuthorized("1005"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_auth_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(NotificationFacade.getInstance().isAppAuthorized("1005"));
        assertTrue(playing.get().isAppidAuth("1005"));
        String answer = shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.page&&window.page(")
                && answer.contains("code") && answer.contains(DigestUtil.sha512(String.valueOf(mo.uid))));
        playing.destroy();
    }

    @Test
    public void aWebGameWithdrawalWhoseOrderLacksItsAmountIsAnsweredWithAnError() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000426", "Noa"));
        ActivityController<GameWebActivity> playing = Robolectric.buildActivity(GameWebActivity.class, new Intent().putExtra("EXTRA_SIMPLE_GAME_INFO",
                new SimpleGameInfo("1006", "", "", true, GameEngine.HTML5, 2, "http://127.0.0.1/coin/index.html", ""))).setup();
        DWebView page = (DWebView) webView(playing.get().getWindow().getDecorView());
        String order = "{\"app_id\":\"1006\",\"callback_url\":\"https://game.example/paid\",\"option\":\"coins\"}";
        pageCalls(playing.get(), "gameWithDraw", new JSONObject().put("appId", "1006").put("payInfo", order).toString());

        android.webkit.WebView web = (android.webkit.WebView) page.getView();
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:window.page&&window.page("));
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("{\\\"code\\\":-1}"));
        playing.destroy();
    }

    @Test
    public void aGameDownloadedFromMyGamesIsUnpackedLaunchedAndReopenedFromItsFloatingIcon() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000422", "Jay"));
        MyGameActivity mine = myGames("1002", null);
        fastGame(mine, "1002");
        tapInDialog(mine.getString(R.string.go_continue));
        waitFor(() -> NotificationFacade.getInstance().getTask("1002").isFinished());
        fastGame(mine, "1002");

        GameScreenActivity game = open(mine, GameScreenActivity.class);
        assertTrue(new File(CacheManager.getInstance().getGameDir() + "1002/main.lua").isFile());
        // left, the game floats its icon; a tap on it opens the game again
        FloatingViewController.startService(game, game.getIntent().getParcelableExtra("EXTRA_SIMPLE_GAME_INFO"));
        CustomFloatingViewService service = Robolectric.buildService(CustomFloatingViewService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        View icon = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews().stream()
                .filter(v -> v instanceof FloatingView).findFirst().get();
        Thread.sleep(1100); // launches closer than a second apart count once
        icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        open(MediaViewUtils.getCurrentActivity(), GameScreenActivity.class);
        service.stopSelf();
    }

    @Test
    public void aDownloadedGameWhoseMd5DiffersIsNotUnpacked() throws Exception {
        StandInSession.signIn(StandInSession.register("13900000423", "Kai"));
        MyGameActivity mine = myGames("1003", "0123456789abcdef0123456789abcdef");
        fastGame(mine, "1003");
        tapInDialog(mine.getString(R.string.go_continue));
        waitFor(() -> NotificationFacade.getInstance().getTask("1003").isFinished());
        fastGame(mine, "1003");

        ArrayList<View> refusal = new ArrayList<>();
        waitFor(() -> {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(refusal,
                    mine.getString(R.string.dialog_info_game_check_fail), View.FIND_VIEWS_WITH_TEXT);
            return !refusal.isEmpty();
        });
        assertFalse(new File(CacheManager.getInstance().getGameDir() + "1003").exists());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void aWebGameTappedInTheGameCenterLoadsItsPage() throws Exception {
        Map<String, Object> game = published("1004", "Sky Hop");
        game.put("app_out_link", "127.0.0.1/sky-hop/index.html");
        game.put("", 2); // the engine: HTML5
        StandInSession.signIn(StandInSession.register("13900000424", "Lia"));
        GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        waitFor(() -> shows(center, "Sky Hop"));
        // a web game has nothing to download: its row shows no download progress
        assertFalse(shows(center, center.getString(R.string.download_paused)));
        ArrayList<View> name = new ArrayList<>();
        center.getWindow().getDecorView().findViewsWithText(name, "Sky Hop", View.FIND_VIEWS_WITH_TEXT);
        ((View) name.get(0).getParent()).findViewById(R.id.tv_fast_game).performClick();
        Intent[] launch = new Intent[1];
        waitFor(() -> (launch[0] = shadowOf(center).getNextStartedActivity()) != null);
        assertEquals(GameWebActivity.class.getName(), launch[0].getComponent().getClassName());
        ActivityController<GameWebActivity> web = Robolectric.buildActivity(GameWebActivity.class, launch[0]).create();

        assertEquals("http://127.0.0.1/sky-hop/index.html", ((DWebView) webView(web.get().getWindow().getDecorView())).getUrl());
        web.destroy(); // the game's view outlives its screen, which lets it go
    }

    /** A game the operators publish on the stand-in; the caller sets its other keys. */
    public static Map<String, Object> published(String appId, String name) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("app_id", appId);
        game.put("game_name", name);
        StandInServer.catalogue("games").add(game);
        return game;
    }

    /** My games listing the game, which the game center has left there undownloaded; its zip is on the stand-in. */
    private static MyGameActivity myGames(String appId, String md5) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("main.lua"));
            out.write("print('stars')".getBytes(StandardCharsets.UTF_8));
        }
        File local = File.createTempFile("game", ".zip");
        Files.write(local.toPath(), zip.toByteArray());
        String url = StandInSession.upload("game" + appId + ".zip", zip.toByteArray());
        Map<String, Object> game = published(appId, "Star Miner " + appId);
        game.put("game_feature", "1.0");
        game.put("app_url", url);
        game.put("app_size", zip.size());
        game.put("", md5 == null ? FileMd5Util.getMd5(local) : md5);
        NotificationFacade.getInstance().saveDownloadTask(new DownloadTask(appId, url, "", "1.0",
                System.currentTimeMillis(), false, -1L, "", "", null));
        MyGameActivity mine = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        waitFor(() -> row(mine, appId) != null);
        return mine;
    }

    private static View row(MyGameActivity mine, String appId) {
        RecyclerView rows = view(mine, R.id.rv_my_game);
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_game);
            if (name != null && ("Star Miner " + appId).contentEquals(name.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the download / play button of the game's row (taps closer than 500 ms apart count once). */
    private static void fastGame(MyGameActivity mine, String appId) throws InterruptedException {
        Thread.sleep(600);
        row(mine, appId).findViewById(R.id.tv_fast_game).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's page calling a native method through the bridge, as its window._dsbridge.call does; answers go to window.page. */
    private static void pageCalls(GameWebActivity game, String method, String data) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) ((DWebView) webView(game.getWindow().getDecorView())).getView())
                .getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, new JSONObject().put("data", data).put("_dscbstub", "page").toString());
    }

    private static View webView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof DWebView ? view : null;
    }
}
