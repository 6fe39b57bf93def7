/*
 * Carries one page of envelopes in meta. getMeta returns that list as held, and null until it is
 * filled.
 */
package com.ixnevex.appfactory.model;

import java.util.List;

/**
 * One page of red envelopes ("data" of the list reply).
 */
public class RedEnvelopeListData {

    private List<RedEnvelopeData> meta;

    public List<RedEnvelopeData> getMeta() {
        return meta;
    }
}
