package com.velralio.globalhotel.downloadmanager;

/**
 * 下载状态回调函数
 * 
 * 
 */
public interface DownloadStatusListenerV1 {

    /**
     * 下载完成状态回调
     */
    public void onDownloadComplete(DownloadRequest downloadRequest);

    /**
     * 下载失败状态回调
     */
    public void onDownloadFailed(DownloadRequest downloadRequest,
                                 int errorCode, String errorMessage);

    /**
     * 下载进度回调
     *
     * @param totalBytes      文件总大小
     * @param downloadedBytes 下载大小
     * @param progress        下载进度百分比
     */
    public void onProgress(DownloadRequest downloadRequest, long totalBytes,
                           long downloadedBytes, int progress);
}
