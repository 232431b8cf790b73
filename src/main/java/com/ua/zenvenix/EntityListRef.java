package com.ua.zenvenix;

public interface EntityListRef<T extends Entity> extends Reference {
}
