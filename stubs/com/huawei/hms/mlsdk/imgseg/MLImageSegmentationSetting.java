// Stand-in for Huawei ML Kit: the segmentation settings (only the analyzer type is kept).
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    public final int analyzerType;

    private MLImageSegmentationSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public static class Factory {
        private int analyzerType;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType);
        }
    }
}
