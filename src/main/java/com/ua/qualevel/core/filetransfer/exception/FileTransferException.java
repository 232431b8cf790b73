/*
 * Checked exception for a failed file transfer that holds only a message.
 */
package com.ua.qualevel.core.filetransfer.exception;

public class FileTransferException extends Exception {

    public FileTransferException(String message) {
        super(message);
    }
}
