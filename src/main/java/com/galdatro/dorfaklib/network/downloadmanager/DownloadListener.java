/*
 * Callbacks that report a DownloadItem's preparing, queueing, start, progress, completion, failure
 * and cancellation; errorMessage and message default to doing nothing.
 */
package com.galdatro.dorfaklib.network.downloadmanager;

public interface DownloadListener {
    void onStart(DownloadItem item);
    void onComplete(DownloadItem item);
    void onFail(DownloadItem item,String exceptionName);
    void updateProgress(DownloadItem item, int final_size);
    default void errorMessage(String msg) {}
    default void message(String msg) {}
    void onAddToQueue(DownloadItem item);
    void onCancel(int id);
    void onPreparing(DownloadItem item);
}
