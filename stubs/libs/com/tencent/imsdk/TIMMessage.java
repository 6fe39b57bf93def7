// Stand-in for the Tencent IM (old TIM API) SDK, not served by Maven: a message made of elements.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private TIMConversation conversation;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    /** The identifier of the user who sent it; set when it is sent. */
    public String getSender() {
        return sender;
    }

    /** The conversation it was sent in; null until it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
    }
}
