package yx.parrot.im.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yx.parrot.im.game.DownloadTask;

/**
 * A page of the game centre. The page gives its view (or layout) and binds it in initView; the
 * centre asks it whether its list can still scroll, hands it fling distance left over from the
 * header, and forwards games to open and pending downloads to it.
 */
public abstract class GameBaseFragment extends Fragment {

    protected Activity activity;

    /** A ready view, or null to inflate getLayoutId(). */
    protected abstract View getContentView();

    protected abstract int getLayoutId();

    protected abstract void initView(View v, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView();
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        initView(view, savedInstanceState);
        return view;
    }

    /** Whether the page's content can scroll further in the direction (negative is up). */
    public boolean canScroll(int direction) {
        return false;
    }

    public void scrollBy(int dy, long duration) {
    }

    /** Scrolls the page by the distance a fling had left when the header stopped. */
    public void onFlingOver(int dy, long duration) {
        scrollBy(dy, duration);
    }

    /** A game to open, e.g. from a shared game link. */
    public void onMessage(String appId) {
        openGame(appId);
    }

    public void openGame(String appId) {
    }

    public void setPendingGame(DownloadTask task) {
    }

    public void resumeDownloads() {
    }

    public void refresh(boolean value) {
    }
}
