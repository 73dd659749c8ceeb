/*
 * Callbacks that game list adapters use to hand row events, such as launch, update, redownload,
 * MD5 failure or unzip, to their host.
 */
package yx.parrot.im.game.listener;

public interface GameActionListener<H, T> {
    void reBindDownloadTask(H holder, T item);

    void onSelectedSizeChanged(int size);

    void onGameInfoDismiss();

    void onCheckMD5Failed(H holder, T item);

    void onUnCompressZip(T item);

    void onLaunchGame(H holder, T item);

    void onReDownload(H holder, T item, boolean isEnable);

    void onUpdateGame(H holder, T item);
}
