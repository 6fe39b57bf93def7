/*
 * A plain bean for one progress step of a question: an int status, a text and a time string.
 * Setters fill it, and the getters serve both the IPoliticsProgress and IPoliticsDetail views of
 * the same data.
 */
package com.dralania.model.detail;

import com.dralania.model.IPoliticsDetail;
import com.dralania.model.IPoliticsProgress;

import java.io.Serializable;

/** One step of a question's progress. */
public class InteractionprocessList implements IPoliticsProgress, IPoliticsDetail, Serializable {
    /**
     * No range is checked here; any int the setter receives is returned unchanged.
     */
    private int operationStatus;
    private String content;
    /**
     * Already a display string: the class neither parses nor formats it.
     */
    private String createTime_format;

    @Override
    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }
}
