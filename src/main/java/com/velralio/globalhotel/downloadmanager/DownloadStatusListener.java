package com.velralio.globalhotel.downloadmanager;

/**
 * 下载状态回调函数
 * 
 * 
 */
@Deprecated
public interface DownloadStatusListener {

    /**
     * 下载完成状态回调
     */
    public void onDownloadComplete(int id);

    /**
     * 下载失败状态回调
     */
    public void onDownloadFailed(int id, int errorCode, String errorMessage);

    /**
     * 下载进度回调
     * 
     * @param totalBytes
     *            文件总大小
     * @param downloadedBytes
     *            下载大小
     * @param progress
     *            下载进度百分比
     */
    public void onProgress(int id, long totalBytes, long downloadedBytes,
            int progress);
}
