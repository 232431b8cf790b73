// Stand-in for the Answers kit's purchase event.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        // Kept as given among the custom attributes; Answers stores it as a predefined attribute,
        // in micros.
        return putCustomAttribute("itemPrice", itemPrice);
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return putCustomAttribute("currency", currency == null ? null : currency.getCurrencyCode());
    }

    public PurchaseEvent putItemName(String itemName) {
        return putCustomAttribute("itemName", itemName);
    }

    public PurchaseEvent putItemType(String itemType) {
        return putCustomAttribute("itemType", itemType);
    }

    public PurchaseEvent putItemId(String itemId) {
        return putCustomAttribute("itemId", itemId);
    }

    public PurchaseEvent putSuccess(boolean success) {
        return putCustomAttribute("success", Boolean.toString(success));
    }

    @Override
    public String getName() {
        return "purchase";
    }
}
