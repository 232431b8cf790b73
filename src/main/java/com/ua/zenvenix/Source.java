package com.ua.zenvenix;

public interface Source {
}
