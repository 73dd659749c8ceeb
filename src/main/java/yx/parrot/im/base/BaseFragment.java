package yx.parrot.im.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page fragment. Its view is the one {@link #getCustomView()} or {@link #getContentView()} builds,
 * else the layout {@link #getLayoutId()}; {@link #initViews} then binds it.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected View getCustomView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getCustomView();
        if (view == null) {
            view = getContentView();
        }
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        initViews(view, savedInstanceState);
        return view;
    }
}
