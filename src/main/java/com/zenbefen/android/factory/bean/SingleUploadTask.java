package com.zenbefen.android.factory.bean;

import net.tsz.afinal.annotation.sqlite.Id;

import java.io.Serializable;

/**
 * A single-file upload, kept in FinalDb (one row per taskid) while it waits, runs or is paused.
 * uploadStatu: 0 waiting, 1 uploading, 2 paused, 3 failed; sent to SingleFileUploadService it is a
 * command: 0 start or resume, 2 pause, 4 delete. The file goes to uploadUrl in chunks parts (chunk
 * is the next one to send; RandomFileUtil.CHUNK_SIZE bytes each), then updataUrl gets the stored
 * file's id as "vid" with the params of updataParam (a JSON object).
 */
public class SingleUploadTask implements Serializable {

    @Id
    private String taskid;
    /**
     * One int serves as both state and command. Read its meaning by context, as the class comment
     * sets out.
     */
    private int uploadStatu;
    /**
     * Zero-based. It equals chunks once every part has been sent, so chunk < chunks means parts
     * remain.
     */
    private int chunk;
    /**
     * Starts at 1, not 0, so a task that has not been split still has one part to send.
     */
    private int chunks = 1;
    private int progress;
    private String localPath;
    private String uploadUrl;
    private String updataUrl;
    /**
     * An empty JSON object rather than null, so a task with no extra params still holds valid
     * JSON.
     */
    private String updataParam = "{}";
    /** When the task was made: waiting tasks start in this order. */
    private long create_time = System.currentTimeMillis();
    /**
     * Stays 0 until set. create_time is fixed when the bean is built, but this changes with each
     * save.
     */
    private long update_time;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public int getUploadStatu() {
        return uploadStatu;
    }

    public void setUploadStatu(int uploadStatu) {
        this.uploadStatu = uploadStatu;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public int getChunks() {
        return chunks;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUpdataUrl() {
        return updataUrl;
    }

    public void setUpdataUrl(String updataUrl) {
        this.updataUrl = updataUrl;
    }

    public String getUpdataParam() {
        return updataParam;
    }

    public void setUpdataParam(String updataParam) {
        this.updataParam = updataParam;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
