/*
 * Supplies the one-to-one chat versions of the photo, file and link fragments to the shared tabbed
 * host, each built from roomId. The right button toggles choose mode on the tab being shown, or
 * shows a toast when that tab has nothing to choose. The handler casts the current fragment by
 * pager index to the private type for that tab, so index 0 must hold a PrivateChatPhotosFragment,
 * 1 a PrivateChatFileFragment and 2 a PrivateChatLinkFragment. Changing page calls exitChooseMode
 * on the fragment at the current index.
 */
package yx.parrot.im.chat.chatfile;

import yx.parrot.im.R;
import parrot.im.utils.ToastUtils;

public class PrivateTabFileActivity extends TabFileActivity {


    @Override
    protected ChatPhotosFragment createPhotosFragment() {
        // Only the photo fragment gets setHostActivity; the other two factories take just the room
        // id.
        ChatPhotosFragment mJsChatPhotoFragment = PrivateChatPhotosFragment.newInstance(roomId);
        mJsChatPhotoFragment.setHostActivity(this);
        return mJsChatPhotoFragment;
    }

    @Override
    protected ChatFileFragment createFileFragment() {
        return PrivateChatFileFragment.newInstance(roomId);
    }

    @Override
    protected ChatLinkFragment createLinkFragment() {
        return PrivateChatLinkFragment.newInstance(roomId);
    }

    @Override
    protected void onRightButtonClick() {
        // The fragment and the switch both use the pager's current item. An index outside 0 to 2
        // does nothing, and a mismatched fragment type throws on the cast.
        ChatFileBaseFragment baseFragment = getFragmentAt(viewPager.getCurrentItem());
        switch (viewPager.getCurrentItem()) {
            case 0:
                PrivateChatPhotosFragment mJsChatPhotoFragment = (PrivateChatPhotosFragment) baseFragment;
                // With no photos or videos loaded, only a toast is shown.
                if (mJsChatPhotoFragment.photoAdapter.isEmpty()) {
                    ToastUtils.show(PrivateTabFileActivity.this, R.string.not_have_photos_or_video);
                } else {
                    // The shared chooseMode flag decides the direction, so repeated presses
                    // alternate between entering and leaving choose mode.
                    if (chooseMode) {
                        exitChooseMode(mJsChatPhotoFragment);
                    } else {
                        enterChooseMode(mJsChatPhotoFragment);
                    }
                    mJsChatPhotoFragment.photoAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                PrivateChatFileFragment mJsChatFileFragment = (PrivateChatFileFragment) baseFragment;

                // A file adapter that has not been created yet counts as empty.
                if (mJsChatFileFragment.fileAdapter == null || mJsChatFileFragment.fileAdapter.isEmpty()) {
                    ToastUtils.show(PrivateTabFileActivity.this, R.string.not_have_file_info);
                } else {
                    if (chooseMode) {
                        exitChooseMode(mJsChatFileFragment);
                    } else {
                        enterChooseMode(mJsChatFileFragment);
                    }
                    mJsChatFileFragment.fileAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                PrivateChatLinkFragment mJsChatLinkFragment = (PrivateChatLinkFragment) baseFragment;
                if (mJsChatLinkFragment.adapter == null || mJsChatLinkFragment.adapter.isEmpty()) {
                    ToastUtils.show(PrivateTabFileActivity.this, R.string.not_have_link_info);
                } else {
                    if (chooseMode) {
                        exitChooseMode(mJsChatLinkFragment);
                    } else {
                        enterChooseMode(mJsChatLinkFragment);
                    }
                    mJsChatLinkFragment.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onPageChanged(int position) {
        // Choose mode is ended for the fragment at the pager's current item, not for the position
        // argument.
        exitChooseMode(getFragmentAt(viewPager.getCurrentItem()));
    }
}
