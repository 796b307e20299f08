package com.zenvetia.diibear.model;

import java.io.Serializable;

/** A comment of the older moments list; the detail screens only pass it through. */
public class MomentComment implements Serializable {
}
