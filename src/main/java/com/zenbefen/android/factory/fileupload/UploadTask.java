package com.zenbefen.android.factory.fileupload;

import java.io.Serializable;
import java.util.List;

/**
 * A multi-image upload: the images (paths) that FileUploadService posts one by one to the url, as
 * the member user_id; taskid tags its requests, so that stopping the service cancels them.
 */
public class UploadTask implements Serializable {

    /**
     * Tags every request of this task, so cancelling by this id stops them all.
     */
    private String taskid;
    private String url;
    private String user_id;
    private List<String> imgList;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The images still to send: each leaves the list once the server has taken it.
     */
    public List<String> getImgList() {
        return imgList;
    }

    /**
     * The list itself is kept, not copied, and sent images are taken out of it, so the caller's
     * list shrinks too.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
