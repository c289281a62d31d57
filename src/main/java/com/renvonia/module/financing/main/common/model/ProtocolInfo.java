/*
 * Holds the data for ProtocolView: the lead-in text, the tick box's first state and the linked
 * documents.
 */
package com.renvonia.module.financing.main.common.model;

import java.util.List;

/**
 * The agreements an order asks the user to accept: the sentence before them and the documents.
 */
public class ProtocolInfo {
    public String prefix;
    public boolean checked;
    public List<Protocol> protocols;

    public static class Protocol {
        public String name;
        public String url;
    }
}
