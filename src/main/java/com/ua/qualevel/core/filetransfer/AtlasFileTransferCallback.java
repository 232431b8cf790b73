package com.ua.qualevel.core.filetransfer;

/**
 * Either the whole file or the exception that ended the transfer.
 */
public interface AtlasFileTransferCallback {
    void onFileDownloadResponse(byte[] fileData, Exception exception);
}
