package com.ua.zenvenix.remoteconnection;

public interface RemoteConnection {
}
