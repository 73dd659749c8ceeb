package yx.parrot.im.setting.editimage;

import yx.parrot.im.setting.crop.CropActivity;

/**
 * Prepares a picture chosen for a group's avatar: the picture named by the "iamge_uri" extra is
 * cropped to its centre square, as CropActivity does.
 */
public class EditImageActivity extends CropActivity {

    @Override
    protected String getSourcePath() {
        return getIntent().getStringExtra("iamge_uri");
    }
}
