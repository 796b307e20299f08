package com.zenvetia.diibear.model;

import java.io.Serializable;

/**
 * One product line of an {@link Order} (quantity and price are numeric strings).
 */
public class OrderDetail implements Serializable {
    private String description;
    private String quantity;
    private String unitPrice;

    public String getDescription() {
        return description;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
