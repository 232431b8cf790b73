package com.ua.qualevel.core.filetransfer;

public interface AtlasFileTransferInterface {
    /**
     * @param request the request header: file type byte followed by the little-endian start time
     */
    void downloadFile(byte[] request, AtlasFileTransferCallback callback);
}
