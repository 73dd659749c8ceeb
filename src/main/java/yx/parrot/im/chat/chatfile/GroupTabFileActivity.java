/*
 * Supplies the group-chat photo, file and link fragments to the shared tabbed host, each built
 * from roomId. It also toggles choose mode on whichever tab is showing when the right button is
 * pressed. The handler picks the tab by the pager's current index and casts the fragment to the
 * group type for that index. Index 0 must hold a GroupChatPhotosFragment, 1 a
 * GroupChatFileFragment and 2 a GroupChatLinkFragment. A page change calls exitChooseMode on the
 * fragment at the pager's current index.
 */
package yx.parrot.im.chat.chatfile;

import android.os.Bundle;

import yx.parrot.im.R;
import parrot.im.utils.ToastUtils;

public class GroupTabFileActivity extends TabFileActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected ChatPhotosFragment createPhotosFragment() {
        // Only the photo fragment is given a reference back to this activity; the file and link
        // factories get just the room id.
        ChatPhotosFragment mJsChatPhotoFragment = GroupChatPhotosFragment.newInstance(roomId);
        mJsChatPhotoFragment.setHostActivity(this);
        return mJsChatPhotoFragment;
    }

    @Override
    protected ChatFileFragment createFileFragment() {
        return GroupChatFileFragment.newInstance(roomId);
    }

    @Override
    protected ChatLinkFragment createLinkFragment() {
        return GroupChatLinkFragment.newInstance(roomId);
    }

    @Override
    protected void onRightButtonClick() {
        // Index 0 is photos, 1 files and 2 links. A fragment of another type at that index makes
        // the cast below throw ClassCastException, and any other index does nothing.
        ChatFileBaseFragment baseFragment = getFragmentAt(viewPager.getCurrentItem());
        switch (viewPager.getCurrentItem()) {
            case 0:
                GroupChatPhotosFragment mJsChatPhotoFragment = (GroupChatPhotosFragment) baseFragment;
                // An empty tab only shows a toast and leaves choose mode as it was.
                if (mJsChatPhotoFragment.photoAdapter.isEmpty()) {
                    ToastUtils.show(GroupTabFileActivity.this, R.string.not_have_photos_or_video);
                } else {
                    // chooseMode is the host's shared flag, so each press flips it: the first
                    // press enters choose mode and the next leaves it.
                    if (chooseMode) {
                        exitChooseMode(mJsChatPhotoFragment);
                    } else {
                        enterChooseMode(mJsChatPhotoFragment);
                    }
                    // The list is redrawn so every row picks up the changed mode.
                    mJsChatPhotoFragment.photoAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                GroupChatFileFragment mJsChatFileFragment = (GroupChatFileFragment) baseFragment;

                // The file adapter can still be null, and a null adapter is treated like an empty
                // one.
                if (mJsChatFileFragment.fileAdapter == null || mJsChatFileFragment.fileAdapter.isEmpty()) {
                    ToastUtils.show(GroupTabFileActivity.this, R.string.not_have_file_info);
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
                GroupChatLinkFragment mJsChatLinkFragment = (GroupChatLinkFragment) baseFragment;
                if (mJsChatLinkFragment.adapter == null || mJsChatLinkFragment.adapter.isEmpty()) {
                    ToastUtils.show(GroupTabFileActivity.this, R.string.not_have_link_info);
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
        // The fragment passed in is looked up from the pager's current item, not from the position
        // argument.
        exitChooseMode(getFragmentAt(viewPager.getCurrentItem()));
    }
}
