package com.dralania.model.list;

import java.io.Serializable;

/** A task of a question (who handles it). */
public class PoliticstaskDtoList implements Serializable {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
