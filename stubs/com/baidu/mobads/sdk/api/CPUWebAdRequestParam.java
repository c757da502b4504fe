// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.CPUWebAdRequestParam: the request settings of a
// content-feed (CPU) view, made by its Builder.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {

    public final CpuLpFontSize lpFontSize;
    public final boolean lpDarkMode;
    public final String customUserId;

    private CPUWebAdRequestParam(Builder builder) {
        lpFontSize = builder.lpFontSize;
        lpDarkMode = builder.lpDarkMode;
        customUserId = builder.customUserId;
    }

    public static class Builder {
        private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
        private boolean lpDarkMode;
        private String customUserId;

        public Builder setLpFontSize(CpuLpFontSize size) {
            lpFontSize = size;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            lpDarkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
