/*
 * Both fields stay null until set, either by the two-argument constructor or by the setters, which
 * the reply reader uses after the empty constructor.
 */
package com.ixnevex.newsmodule.pay;

/**
 * The paid part of an article or audio, once bought.
 */
public class PaidMetas {
    private String content;
    private String audio;

    /** For the readers of the server's reply (fastjson). */
    public PaidMetas() {
    }

    public PaidMetas(String content, String audio) {
        this.content = content;
        this.audio = audio;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
