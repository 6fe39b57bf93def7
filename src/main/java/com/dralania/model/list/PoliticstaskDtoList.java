/*
 * Holds the nickName of whoever handles the task, as read from a question reply.
 */
package com.dralania.model.list;

/** A task of a question (who handles it). */
public class PoliticstaskDtoList {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
