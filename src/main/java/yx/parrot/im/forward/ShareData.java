package yx.parrot.im.forward;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;

/** What another app shares into this one: one of text, pictures, files, videos, an app link or a message. */
public class ShareData {

    private String text;
    private Uri image;
    private ArrayList<Uri> images;
    private Uri file;
    private ArrayList<Uri> files;
    private Uri appUri;
    private Uri video;
    private ArrayList<Uri> videos;
    private Serializable message;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    public ArrayList<Uri> getImages() {
        return images;
    }

    public void setImages(ArrayList<Uri> images) {
        this.images = images;
    }

    public Uri getFile() {
        return file;
    }

    public void setFile(Uri file) {
        this.file = file;
    }

    public ArrayList<Uri> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<Uri> files) {
        this.files = files;
    }

    public Uri getAppUri() {
        return appUri;
    }

    public void setAppUri(Uri appUri) {
        this.appUri = appUri;
    }

    public Uri getVideo() {
        return video;
    }

    public void setVideo(Uri video) {
        this.video = video;
    }

    public ArrayList<Uri> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Uri> videos) {
        this.videos = videos;
    }

    public Serializable getMessage() {
        return message;
    }

    public void setMessage(Serializable message) {
        this.message = message;
    }
}
