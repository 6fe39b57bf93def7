package com.ixnevex.newsmodule.pay;

/**
 * The paid part of an article or audio, once bought.
 */
public class PaidMetas {
    private String content;
    private String audio;

    public PaidMetas(String content, String audio) {
        this.content = content;
        this.audio = audio;
    }

    public String getContent() {
        return content;
    }

    public String getAudio() {
        return audio;
    }
}
