/*
 * Callback interface that receives the list of common question entries.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.QAData;

import java.util.List;

public interface QACallback {
    /**
     * 获取常见问题
     */
    void getQAData(List<QAData> qaDatas);
}
