/*
 * Immutable connection settings built through Builder. They hold a retry count and a millisecond
 * timeout for each of three steps: connecting, discovering services, and writing.
 */
package com.galtavia.blelocker.library.connect.options;

/**
 * 连接参数：连接、发现服务（含打开通知）、写指令各自的重试次数和超时（毫秒）
 */
public class BleConnectOptions {
    private int connectRetry;
    private int serviceDiscoverRetry;
    private int writeRetry;
    private int connectTimeout;
    private int serviceDiscoverTimeout;
    private int writeTimeout;

    /**
     * Copies the builder's values, so changing the builder after build does not affect options
     * already built.
     */
    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        writeRetry = builder.writeRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
        writeTimeout = builder.writeTimeout;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public int getWriteRetry() {
        return writeRetry;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public static class Builder {
        /**
         * Retry counts default to 0 unless set.
         */
        private int connectRetry = 0;
        private int serviceDiscoverRetry = 0;
        private int writeRetry = 0;
        /**
         * Connect and service discovery default to 30000 ms, and writes default to 10000 ms.
         */
        private int connectTimeout = 30000;
        private int serviceDiscoverTimeout = 30000;
        private int writeTimeout = 10000;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setWriteRetry(int retry) {
            writeRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public Builder setWriteTimeout(int timeout) {
            writeTimeout = timeout;
            return this;
        }

        /**
         * A builder can be reused: each build takes a snapshot of its current values.
         */
        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
