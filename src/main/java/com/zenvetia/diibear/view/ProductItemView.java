/*
 * A row view that inflates its layout into itself once, then shows name, quantity and price
 * through setText.
 */
package com.zenvetia.diibear.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.diibear.china.R;

/**
 * One product line of an order: name, quantity and price.
 */
public class ProductItemView extends LinearLayout {
    private final TextView name;
    private final TextView quantity;
    private final TextView price;

    public ProductItemView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_product_item, this, true);
        name = findViewById(R.id.tv_product_name);
        quantity = findViewById(R.id.tv_product_quantity);
        price = findViewById(R.id.tv_product_price);
    }

    /**
     * Quantity 3 shows "x3" and price "12.50" shows "￥12.50"; the price string is shown as given,
     * without formatting.
     */
    public void setText(String name, int quantity, String price) {
        this.name.setText(name);
        this.quantity.setText("x" + quantity);
        this.price.setText("￥" + price);
    }
}
