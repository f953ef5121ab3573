/*
 * Holds one question item label with a list of child entries, each pairing question text with
 * content.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class QAData {
    public String questionItem;
    public List<DfdrKfConfigChildResListBean> dfdrKfConfigChildResList;

    public static class DfdrKfConfigChildResListBean {
        public String question;
        public String content;
    }
}
