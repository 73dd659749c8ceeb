/*
 * Caches the views of one game search result row: icon, logo image, name, type label, quick-start
 * toggle and download progress. The constructor does every lookup once from the inflated row, and
 * callers bind data by writing to the public final fields directly.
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
 * game search view holder
 */
public class GameSearchViewHolder extends BaseViewHolder {
    public final ImageView mIvIcon;
    public final ImageView mIvTestLogo;
    public final TextView mTvGame;
    public final ViewGroup mTypeZone;
    public final TextView mTvType;
    public final CustomCheckableTextView mTvFastGame;
    public final ViewGroup mProgressZone;
    public final TextView mTvDownloadState;
    public final TextView mTvFileDownSize;
    public final TextView mTvFileSize;
    public final ProgressBar mProgressBar;

    /**
     * Package-private, so holders are only created inside this package. Any of these IDs missing
     * from the row layout leaves its field null, because findViewById returns null for an unknown
     * ID.
     */
    GameSearchViewHolder(View itemView) {
        super(itemView);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        mIvTestLogo = (ImageView) itemView.findViewById(R.id.iv_search_logo);
        mTvGame = (TextView) itemView.findViewById(R.id.tv_game);
        mTypeZone = (ViewGroup) itemView.findViewById(R.id.ll_type_zone);
        mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        mTvFastGame = (CustomCheckableTextView) itemView.findViewById(R.id.tv_fast_game);
        mProgressZone = (ViewGroup) itemView.findViewById(R.id.rl_progress_zone);
        mTvDownloadState = (TextView) itemView.findViewById(R.id.tv_download_state);
        mTvFileDownSize = (TextView) itemView.findViewById(R.id.tv_file_down_size);
        mTvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
    }
}
