package io.uacf.rollouts;

public final class R {

    public static final class string {

        public static final int unused = 0x7f100ced;

        public static final int sdk_version_code;

        public static final int sdk_version_name;

        static {
            sdk_version_code = 0x7f100952;
            sdk_version_name = 0x7f100953;
        }
    }
}
