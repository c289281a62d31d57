package com.syvilor.common.template;

import java.io.Serializable;

/** Base of a plate's data, read from the template JSON. */
public class TemplateData implements Serializable {
}
