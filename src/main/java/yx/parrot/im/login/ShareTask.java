/*
 * Forwards content that was shared into an activity. The caller sets what was shared through a
 * setter, then runs the task. If the user must log in, the login screen opens and the activity
 * finishes. Otherwise the user id is read on an IO thread and, back on the main thread, the
 * content is packed into ShareData by type and passed to ForwardManager. Each setter overwrites
 * shareType, so the last one called decides what is sent.
 */
package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.common.collect.Lists;
import com.lanvevo.android.cache.LoginCache;
import com.lanvevo.android.session.SessionHolder;
import com.lanvevo.android.util.AppStatus;
import com.lanvevo.core.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import yx.parrot.im.forward.ForwardManager;
import yx.parrot.im.forward.ShareData;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.share.ShareType;
import parrot.im.utils.TextCheckUtils;
import yx.parrot.im.virtual.LoginActivity;

public class ShareTask implements Runnable {

    private final Activity activity;
    /**
     * NORMAL remains when no setter is called; shareContent then forwards the serializable
     * "key_message" extra from the activity's intent.
     */
    private ShareType shareType=ShareType.NORMAL;

    public ShareTask(Activity activity) {
        this.activity=activity;
    }


    private Uri fileUri;

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
        shareType=ShareType.FILE;
    }

    private String text;

    public void setText(String text) {
        this.text = text;
        shareType=ShareType.TEXT;
    }

    private Uri imageUri;

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        shareType= ShareType.IMAGE;
    }

    private ArrayList<Uri> imageUris;

    public void setImageUris(ArrayList<Uri> imageUris) {
        this.imageUris = imageUris;
        shareType=ShareType.IMAGE_MUL;
    }

    private ArrayList<Uri> fileUris;

    public void setFileUris(List<Uri> uris) {
        // Guava copies the entries into a new ArrayList, so later changes to the caller's list do
        // not reach this task.
        this.fileUris = Lists.newArrayList(uris);
        shareType=ShareType.MULTI_FILE;
    }

    private Uri videoUri;
    public void setVideoUri(Uri uri) {
        shareType = ShareType.VIDEO;
        videoUri = uri;
    }

    private ArrayList<Uri> videoUris;

    public void setVideoUris(ArrayList<Uri> videoUris) {
        this.videoUris = videoUris;
        shareType=ShareType.MULTI_VIDEO;
    }

    private Uri appUri;

    public void setAppUri(Uri appUri) {
        this.appUri = appUri;
        shareType=ShareType.OPEN_APP;
    }

    @Override
    public void run() {
        // When needLogin is set, the user goes straight to login without the user id being read.
        if(AppStatus.getInstance().needLogin()){
            openLoginActivity();
        }else{
            checkAndShare();

        }


    }

    private void checkAndShare() {
        // UserManager is queried on Schedulers.io(). The result is observed on the Android main
        // thread, and shareContent or openLoginActivity then runs there.
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                subscriber.onNext(UserManager.getInstance().getUserId());
                subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((userId)->{
                 // Login is required when the cache says logged out, when the id is empty, or when
                 // sessions are enabled but none is held. Content is shared only when all three
                 // checks pass.
                 if(!LoginCache.isLoggedIn()||TextCheckUtils.isEmpty(userId)||(SessionHolder.enabled&&SessionHolder.getInstance().getSession()==null)){
                    openLoginActivity();
                }else{
                    shareContent();
                }
             });




    }

    private void shareContent() {
        ShareData shareData=new ShareData();
        // Only the field that matches the last setter is copied; values from earlier setters are
        // left out.
        switch (shareType){
            case TEXT:
                shareData.setText(text);
                break;
            case IMAGE:
                shareData.setImage(imageUri);
                break;
            case IMAGE_MUL:
                shareData.setImages(imageUris);
                break;
            case FILE:
                shareData.setFile(fileUri);
                break;
            case MULTI_FILE:
                shareData.setFiles(fileUris);
                break;
            case OPEN_APP:
                shareData.setAppUri(appUri);
                break;
            case VIDEO:
                shareData.setVideo(videoUri);
                break;
            case MULTI_VIDEO:
                shareData.setVideos(videoUris);
                break;
            default:
                shareData.setMessage(activity.getIntent().getSerializableExtra("key_message"));
                break;
        }
        ForwardManager.getInstance().forward(activity,shareType,shareData);
    }


    private void openLoginActivity() {
        // The saved language is applied before LoginActivity starts; finish() then closes this
        // activity, and the shared content is dropped.
        SharedPrefsUtil.applyLanguage(activity);
        Intent intent = LoginActivity.newIntent(activity);
        activity.startActivity(intent);
        activity.finish();
    }

}
