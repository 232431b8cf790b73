package io.uacf.net.retrofit;

public final class R {

    public static final class string {

        public static final int unused = 0x7f100ced;

        public static final int sdk_version_code = 0x7f100952;

        public static final int sdk_version_name = 0x7f100953;
    }
}
