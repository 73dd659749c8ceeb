/*
 * Caches the views of one app row so a binder can set its icon, name, type label, quick-start
 * toggle and download progress without looking them up again. The constructor does every lookup
 * once on the inflated row, and the public final fields let callers write to those views directly.
 */
package yx.parrot.im.game.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.widget.CustomCheckableTextView;
import yx.parrot.im.widget.basequickadapter.BaseViewHolder;

/**
 * app item view holder
 */
public class AppItemViewHolder extends BaseViewHolder {
    public final ImageView mIvIcon;
    public final TextView mTvGame;
    public final ViewGroup mTypeZone;
    public final TextView mTvType;
    public final CustomCheckableTextView mTvFastGame;
    public final ViewGroup mProgressZone;
    public final ProgressBar mProgressBar;
    public final TextView mTvFileDownSize;
    public final TextView mTvFileSize;
    public final TextView mTvDownloadState;

    /**
     * Package-private, so only code in this package can create the holder. The row layout must
     * contain every ID looked up here, because findViewById returns null for a missing ID and that
     * field would then stay null.
     */
    AppItemViewHolder(View itemView) {
        super(itemView);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        mTvGame = (TextView) itemView.findViewById(R.id.tv_game);
        mTypeZone = (ViewGroup) itemView.findViewById(R.id.ll_type_zone);
        mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        mTvFastGame = (CustomCheckableTextView) itemView.findViewById(R.id.tv_fast_game);
        mProgressZone = (ViewGroup) itemView.findViewById(R.id.rl_progress_zone);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        mTvFileDownSize = (TextView) itemView.findViewById(R.id.tv_file_down_size);
        mTvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
        mTvDownloadState = (TextView) itemView.findViewById(R.id.tv_download_state);
    }
}
