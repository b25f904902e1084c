package com.anjlab.android.iab.v3;

/**
 * Public access to the billing library's package-private Security.verifyPurchase, which the
 * premium screen uses to check a purchase's signature.
 */
public final class PurchaseSecurity {

    public static boolean verifyPurchase(String productId, String base64PublicKey, String signedData, String signature) {
        return Security.verifyPurchase(productId, base64PublicKey, signedData, signature);
    }
}
