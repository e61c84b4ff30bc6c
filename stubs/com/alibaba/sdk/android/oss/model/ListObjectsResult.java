// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.ListObjectsResult.
package com.alibaba.sdk.android.oss.model;

import java.util.ArrayList;
import java.util.List;

public class ListObjectsResult extends OSSResult {
    public List<OSSObjectSummary> objectSummaries = new ArrayList<>();

    public List<OSSObjectSummary> getObjectSummaries() {
        return objectSummaries;
    }
}
