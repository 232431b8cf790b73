/*
 * A plain holder that Gson turns into a JSON object with three nested objects, location, device
 * and client, each filled through its setters. Only the keys named in the SerializedName
 * annotations appear in the JSON, and each part is built first and then attached with its setter.
 */
package com.velvadex.android.auth.login.premiumstatus;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the premium status request: where the user is, the device and the app.
 */
public class PremiumStatusRequestBody {
    /**
     * With Gson's default settings, a section that was never set stays null and is left out of the
     * JSON entirely.
     */
    @SerializedName("location")
    private Location location;

    @SerializedName("device")
    private Device device;

    @SerializedName("client")
    private Client client;

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Where the user is: administrative and postal fields as strings, plus coordinates.
     */
    public static class Location {
        @SerializedName("region")
        private String region;
        @SerializedName("country_code")
        private String countryCode;
        /**
         * The coordinates are boxed Double so an unset value stays null and can be omitted,
         * instead of being sent as 0.0, which is a real position.
         */
        @SerializedName("latitude")
        private Double latitude;
        @SerializedName("longitude")
        private Double longitude;
        @SerializedName("locality")
        private String locality;
        @SerializedName("postal_code")
        private String postalCode;

        public void setRegion(String region) {
            this.region = region;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        /**
         * Takes a primitive, so once this is called the coordinate can no longer be cleared back
         * to null.
         */
        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLocality(String locality) {
            this.locality = locality;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }

    /**
     * Describes the phone and the installed app; every field is a free-form string.
     */
    public static class Device {
        @SerializedName("app_store")
        private String appStore;
        @SerializedName("app_version")
        private String appVersion;
        @SerializedName("carrier")
        private String carrier;
        @SerializedName("locale")
        private String locale;
        @SerializedName("make")
        private String make;
        @SerializedName("model")
        private String model;
        /**
         * This platform key sits inside the device object and is separate from the client object's
         * platform key, even though both use the same JSON name.
         */
        @SerializedName("platform")
        private String platform;
        @SerializedName("platform_version")
        private String platformVersion;

        public void setAppStore(String appStore) {
            this.appStore = appStore;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPlatformVersion(String platformVersion) {
            this.platformVersion = platformVersion;
        }
    }

    /**
     * Identifies the app client, including its install id, apart from the device fields.
     */
    public static class Client {
        @SerializedName("platform")
        private String platform;
        @SerializedName("version")
        private String version;
        @SerializedName("source")
        private String source;
        @SerializedName("name")
        private String name;
        /**
         * Sent under the snake_case key install_id, like the other multi-word fields here.
         */
        @SerializedName("install_id")
        private String installId;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInstallId(String installId) {
            this.installId = installId;
        }
    }
}
