/*
 * Response bean whose data field holds the question groups, or null if unset.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * 常见问题Bean
 */
public class QABean extends BaseRespBean {
    public List<QAData> data;
}
