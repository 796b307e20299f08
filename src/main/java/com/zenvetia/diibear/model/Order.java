/*
 * Read-only order record: invoice number, description, amounts and dates as strings, a paid flag,
 * and its product lines as OrderDetail items. It is Serializable, so Java serialization can write
 * it whole; that works because OrderDetail is Serializable too.
 */
package com.zenvetia.diibear.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order, as the payment pages show it (amounts are numeric strings).
 */
public class Order implements Serializable {
    private String invoiceNo;
    private String description;
    /**
     * Both balances are strings, so code that calculates with them must parse them and handle null
     * or non-numeric text.
     */
    private String balance;
    private String originBalance;
    private boolean paid;
    private ArrayList<OrderDetail> productList;
    private String studentName;
    private String dateCreated;
    private String paidDate;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getDescription() {
        return description;
    }

    public String getBalance() {
        return balance;
    }

    public String getOriginBalance() {
        return originBalance;
    }

    public boolean isPaid() {
        return paid;
    }

    public ArrayList<OrderDetail> getProductList() {
        return productList;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getPaidDate() {
        return paidDate;
    }
}
